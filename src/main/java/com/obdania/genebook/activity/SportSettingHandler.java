/*
 * Applies a fetched sport setting on the thread of the Looper this handler was built on. Only
 * what=1 with arg1=1 is handled. The parsed DeviceSettings must be newer than
 * "sportSettingUpdateTime" in prefs, which defaults to 0. It then fills the stride and timer
 * fields and views, stores the timer, and updates stride.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obdania.genebook.pojo.DeviceSettings;

class SportSettingHandler extends Handler {
  final GeneBookMoreSportSetting activity;

  SportSettingHandler(GeneBookMoreSportSetting activity)
  {
    super();
    this.activity = activity;
  }
  @Override
  public void handleMessage(Message msg) {
    if(msg.what == 1)
    {
      if(msg.arg1 == 1)
      {
        Bundle result = msg.getData();
        DeviceSettings temp = DeviceSettings.fromJson(result.getString("result"));
        long lastUpdateTime = activity.prefs.getLong("sportSettingUpdateTime", 0);
        // With no stored time, 0 lets any positive update time through, while an equal time is
        // ignored; this handler never writes sportSettingUpdateTime.
        if(temp!=null&&temp.getUpdateTime()>lastUpdateTime)
        {
          activity.runStride = temp.getRunSize();
          activity.walkStride = temp.getWalkSize();
          activity.timerSeconds = temp.getCountDown();
          activity.walkStrideView.setText(temp.getWalkSize()+"厘米");
          activity.runStrideView.setText(temp.getRunSize()+"厘米");
          activity.timerView.setText(temp.getCountDown()+"秒");
          activity.prefs.edit().putInt("timer", activity.timerSeconds).commit();
          activity.stride.setRunStep(activity.runStride);
          activity.stride.setWalkStep(activity.walkStride);
          // Voice "1" stores isStopSpeak false; any other value, including null, stores true.
          if("1".equals(temp.getVoice()))
            activity.prefs.edit().putBoolean("isStopSpeak", false).commit();
          else
            activity.prefs.edit().putBoolean("isStopSpeak", true).commit();
        }
      }
    }
    else
    {

    }
  }
}
