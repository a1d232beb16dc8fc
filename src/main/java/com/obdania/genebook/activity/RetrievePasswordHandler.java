/*
 * Updates the password-retrieval screen with the result posted by RetrievePasswordThread. Every
 * message dismisses the progress dialog and re-enables the submit layout. It always ends by
 * refreshing the captcha, so each attempt, whatever its outcome, is followed by a new captcha.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 忘记密码，找回密码时进行UI变化反应
 *
 */
class RetrievePasswordHandler extends Handler {
    final GeneBookRetrievePasswordActivity activity;

    RetrievePasswordHandler(GeneBookRetrievePasswordActivity genebookretrievepasswordactivity) {
        super();
        this.activity = genebookretrievepasswordactivity;
    }

    public void handleMessage(Message message) {
        // 获取新密码
        if (activity.progressDialog != null)
            activity.progressDialog.dismiss();
        activity.bottomLayout.setEnabled(true);
        // Only arg1 = 1 carries a service code in arg2. A failed call (arg1 = 0) and codes above 3
        // show no toast. Only code 0 closes the screen.
        if (message.arg1 == 1) {
            // 新密码发送成功
            if (message.arg2 == 0) {
                Toast.makeText(activity, "新密码已发送，请查收并及时更新密码",
                        Toast.LENGTH_SHORT).show();
                activity.removeActivity();
            // 输入信息错误
            } else if (message.arg2 == 1)
                Toast.makeText(activity, "输入信息错误", Toast.LENGTH_SHORT).show();
            // 手机错误
            else if (message.arg2 == 2)
                Toast.makeText(activity, "手机错误", Toast.LENGTH_SHORT).show();
            // 获取新密码失败
            else if (message.arg2 == 3)
                Toast.makeText(activity, "获取新密码失败", Toast.LENGTH_SHORT).show();
        }
        // 刷新验证码
        activity.refreshCaptcha();
    }
}
