/*
 * Receives the results that the account-binding worker threads post to the bind screen and applies
 * them to its views on the handler's thread. The message's arg1 names the source: 1 for a bind
 * attempt, 2 for a verification-code request and 3 for a countdown tick. For the first two, arg2
 * is 1 only when the server gave a numeric reply, and that reply's value is in what.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.util.DesCipher;

class AccountBindHandler extends Handler {
  final GeneBookMoreAccoutBindActivity activity;

  AccountBindHandler(GeneBookMoreAccoutBindActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    // Runs for every message, countdown ticks included, so each tick also clears initialized and
    // dismisses any progress dialog.
    activity.initialized = false;

    if (activity.progressDialog != null) {
      activity.progressDialog.dismiss();
    }

    // A bind result re-enables the bottom layout whatever the reply. When arg2 is 0 nothing else
    // happens, with no toast.
    if (msg.arg1 == 1) {
      activity.bottomLayout.setEnabled(true);

      if (msg.arg2 == 1) {
        // what 0 is a successful bind. The next screen is chosen before the stored mobile number
        // is overwritten below, because the choice tests whether that number is still empty.
        if (msg.what == 0) {
          // A user in an invalid group with no mobile number goes to the password screen. Everyone
          // else goes to the completion screen with action 1. Both screens get the message bundle,
          // which carries the bound number under mobile.
          if (activity.currentUser2 != null && activity.currentUser2.isInvalidGroup()
              && (activity.currentUser2.getMobilePhone() == null || activity.currentUser2.getMobilePhone().equals(""))) {
            Intent intent = new Intent(activity, GeneBookMorePasswordActivity.class);
            intent.putExtras(msg.getData());
            activity.startActivity(intent);
          } else {
            Intent intent = new Intent(activity, GeneBookCompleteActivity.class);
            intent.putExtra("action", 1);
            intent.putExtras(msg.getData());
            activity.startActivity(intent);
          }

          activity.removeActivity();

          if (activity.currentUser2 != null) {
            // Stores the new number and persists the whole user as encrypted JSON under userInfo.
            // commit writes synchronously on this thread.
            activity.currentUser2.setMobilePhone(msg.getData().getString("mobile"));
            activity.loginPrefs
                .edit()
                .putString("userInfo",
                           DesCipher.encrypt(activity.currentUser2.toJson()))
                .commit();
          }
        } else if (msg.what == 3) {
          // Server codes 3 and 5 get their own toasts, and any other code gets the generic
          // bind-failure toast.
          Toast.makeText(activity, "验证码错误或失效",
                         Toast.LENGTH_SHORT).show();
        } else if (msg.what == 5) {
          Toast.makeText(activity,
                         "该号码已绑定，请选择其他手机号", Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(activity, "绑定手机失败",
                         Toast.LENGTH_SHORT).show();
        }
      }
    } else if (msg.arg1 == 2) {
      if (msg.arg2 == 1) {
        if (msg.what == 0) {// 短信发送成功
          // A sent code locks the phone field to the number the code went to, then refreshes the
          // bind status.
          activity.codeVerified = true;
          activity.phoneEdit.setEnabled(false);
          activity.fetchBindStatus();

          activity.phoneLabel.setText("短信验证码已发送到您的手机");
          Toast.makeText(activity, "验证码发送成功",
                         Toast.LENGTH_SHORT).show();
        }

        else if (msg.what == 4) {// 手机号已绑定
          Toast.makeText(activity,
                         "该号码已绑定，请选择其他手机号", Toast.LENGTH_SHORT).show();
          // Codes other than 0 give the send button back so the user can retry.
          activity.authButton.setEnabled(true);
          activity.authButton
              .setBackgroundResource(R.drawable.sport_complete_button);
        } else {
          Toast.makeText(activity, "获取验证码失败",
                         Toast.LENGTH_SHORT).show();
          activity.authButton.setEnabled(true);
          activity.authButton
              .setBackgroundResource(R.drawable.sport_complete_button);
        }
      } else {
        // No numeric reply: only the send button is restored, with no toast.
        activity.authButton.setEnabled(true);
        activity.authButton.setBackgroundResource(R.drawable.sport_complete_button);
      }
    } else if (msg.arg1 == 3) {
      // Tick values fall toward 0. A value of 0 ends the wait and turns the button into a resend
      // action. Any other value shows the seconds left, for example 42 becomes 42s.
      if (msg.arg2 == 0) {
        activity.authButton.setEnabled(true);
        activity.authButton.setBackgroundResource(R.drawable.sport_complete_button);
        activity.authButton.setText("重新发送");
      } else {
        activity.authButton.setText(msg.arg2 + "s");
      }
    }
  }
}
