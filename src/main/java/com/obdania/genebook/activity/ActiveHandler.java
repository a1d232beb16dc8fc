/*
 * Applies results from the activation-code threads to the activation screen on the main thread.
 * Every message first dismisses the progress dialog if one exists. Then arg1 names the source: 1
 * is a countdown tick from CountdownThread3, with arg2 holding the seconds left. 2 is the
 * send-code result from ActiveCodeCheckThread and 3 is the verify result from
 * ActiveCodeVerifyThread. For 2 and 3, arg2 = 1 means the service answered, and what holds its
 * status code.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obdania.genebook.R;

class ActiveHandler extends Handler {
    final GeneBookRegisterActiveActivity activity;

    ActiveHandler(GeneBookRegisterActiveActivity geneBookRegisterActiveActivity) {
        super();
        this.activity = geneBookRegisterActiveActivity;
    }

    public void handleMessage(Message message) {
        if (activity.progressDialog != null)
            activity.progressDialog.dismiss();
        if (message.arg1 == 1) {
            // A tick of 0 ends the countdown by re-enabling the button and relabelling it for
            // resending. Any other tick shows the seconds left; for example, arg2 = 42 gives the
            // label "42s".
            if (message.arg2 == 0) {
                activity.authButton.setEnabled(true);
                activity.authButton.setBackgroundResource(R.drawable.sport_complete_button);
                activity.authButton.setText("重新发送");
            } else {
                activity.authButton.setText((new StringBuilder(String.valueOf(message.arg2))).append("s").toString());
            }
        } else if (message.arg1 == 2) {
            if (message.arg2 == 1) {
                // Status 0 starts the resend countdown and leaves the button as it is. Any other
                // status, or a failed call, re-enables the button so the user can ask again at
                // once.
                if(message.what == 0){
                    activity.startAuthCountdown();
                    Toast.makeText(activity, "验证码发送成功",
                            Toast.LENGTH_SHORT).show();
                }else{
                    activity.authButton.setEnabled(true);
                    activity.authButton.setBackgroundResource(R.drawable.sport_complete_button);
                    Toast.makeText(activity, "获取验证码失败",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                activity.authButton.setEnabled(true);
                activity.authButton.setBackgroundResource(R.drawable.sport_complete_button);
            }
        } else if (message.arg1 == 3) {
            // The initialized flag is cleared for every verify result. That includes a failed call
            // with arg2 = 0, which shows no toast at all.
            activity.initialized = false;
            if (message.arg2 == 1) {
                // Status 0 leads straight into login, status 2 means the code was wrong, and any
                // other status gets the generic failure toast.
                if(message.what == 0){
                    Toast.makeText(activity, "验证成功",
                            Toast.LENGTH_SHORT).show();
                    activity.login();
                } else if (message.what == 2) {
                    Toast.makeText(activity, "请输入正确的验证码",
                            Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(activity, "验证失败",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
