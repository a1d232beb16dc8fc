/*
 * Handles the registration result posted by RegisterThread, on the main thread. Each message
 * dismisses any progress dialog and re-enables the submit layout. After that, only arg1 = 1 with
 * arg2 = 1, meaning the service replied, goes further. A failed call with arg2 = 0 stops here and
 * shows no message.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obdania.genebook.R;

class RegisterResultHandler extends Handler {
    final GeneBookRegisterActivity activity;

    RegisterResultHandler(GeneBookRegisterActivity genebookregisteractivity) {
        super();
        this.activity = genebookregisteractivity;
    }

    public void handleMessage(Message message) {
        if (activity.progressDialog != null)
            activity.progressDialog.dismiss();
        activity.bottomLayout.setEnabled(true);
        if (message.arg1 == 1 && message.arg2 == 1) {
            Bundle bundle = message.getData();
            // flag: 注册结果标识
            String flag = bundle.getString("flag");
            // Flag 0 forwards the whole bundle to the activation screen, including customerId,
            // password and mobile, then removes this screen. Flags 1 to 6 each get a toast.
            // Anything else, including a null flag, gets the generic failure toast.
            if ("0".equals(flag)) {
                // 注册成功，跳转到注册验证页面
                Intent intent = new Intent(activity, GeneBookRegisterActiveActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                activity.removeActivity();
            } else if ("1".equals(flag))
                Toast.makeText(activity, "有重复用户名", Toast.LENGTH_SHORT).show();
            else if ("2".equals(flag))
                Toast.makeText(activity, R.string.phoneRemind3,
                        Toast.LENGTH_SHORT).show();
            else if ("3".equals(flag))
                Toast.makeText(activity, "注册失败", Toast.LENGTH_SHORT).show();
            else if ("4".equals(flag))
                Toast.makeText(activity, "验证码获取失败，请稍等...点击重新获取验证码", Toast.LENGTH_SHORT).show();
            else if ("5".equals(flag))
                Toast.makeText(activity, "邮箱已注册，请直接登录", Toast.LENGTH_SHORT).show();
            else if ("6".equals(flag))
                Toast.makeText(activity, "手机号已注册，请直接登录", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(activity, "注册失败", Toast.LENGTH_SHORT).show();
        }
    }
}
