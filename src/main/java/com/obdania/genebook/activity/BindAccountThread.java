/*
 * Performs the mobile-binding request off the UI thread and posts the outcome to the activity
 * handler as an arg1 = 1 message.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.obdania.genebook.service2.UserAuthService;

class BindAccountThread extends Thread {
  final GeneBookMoreAccoutBindActivity activity;
  private final String mobile;

  BindAccountThread(GeneBookMoreAccoutBindActivity activity, String mobile) {
    this.activity = activity;
    this.mobile = mobile;
  }

  @Override
  public void run() {
    Message msg = new Message();
    msg.arg1 = 1;
    String result = UserAuthService.updateMobile(mobile);
    Log.e("GeneBokkMoreAccoutBind", "bind result=" + result);

    // A null reply leaves arg2 at 0 and attaches no bundle. Otherwise what carries the parsed
    // reply code.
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
      Bundle data = new Bundle();
      // The bundle reports the activity's phone field, not the mobile argument sent to the server.
      // The handler stores this value as the user's number.
      data.putString("mobile", activity.phone);
      msg.setData(data);
    }
    activity.handler.sendMessage(msg);
  }
}
