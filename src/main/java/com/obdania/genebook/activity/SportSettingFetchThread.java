/*
 * Fetches sport settings through PersonalSetService on a background thread and posts what=1 to the
 * activity's handler. On success arg1=1 and the reply text sits under "result"; a null reply gives
 * arg1=0 with no data.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.os.Message;

import com.obdania.genebook.service2.PersonalSetService;

class SportSettingFetchThread extends Thread {
  final GeneBookMoreSportSetting activity;

  SportSettingFetchThread(GeneBookMoreSportSetting activity)
  {
    super();
    this.activity = activity;
  }
  public void run() {
    String result;
    Message msg = new Message();
    msg.what = 1;

    result = PersonalSetService.getSportSet();
    if (result == null)
      msg.arg1 = 0;
    else
    {
      msg.arg1 = 1;
      Bundle b = new Bundle();
      b.putString("result", result);
      msg.setData(b);
    }
    activity.handler.sendMessage(msg);
  }
}
