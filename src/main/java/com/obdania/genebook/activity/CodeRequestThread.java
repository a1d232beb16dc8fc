/*
 * Requests a verification code for the activity's phone number off the UI thread and posts the
 * reply to the handler as an arg1 = 2 message.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.service2.UserAuthService;

class CodeRequestThread extends Thread {
  final GeneBookMoreAccoutBindActivity activity;

  CodeRequestThread(GeneBookMoreAccoutBindActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Message msg = new Message();
    msg.arg1 = 2;
    String result = UserAuthService.sendUpdateMobileActiveCode(activity.phone);

    // arg2 is 1 only for a numeric reply, whose value goes in what. Otherwise the handler just
    // restores the send button.
    if (result == null) {
      msg.arg2 = 0;
    } else {
      msg.arg2 = 1;
      // A non-numeric result is treated like no response.
      try {
        msg.what = Integer.parseInt(result);
      } catch (NumberFormatException e) {
        msg.arg2 = 0;
      }
    }

    activity.handler.sendMessage(msg);
  }
}
