/*
 * Finishes the health edit screen once HealthCheckThread reports back. When arg1 is 1 it returns
 * RESULT_OK with the target weight, the sport index as a string and the estimated date. Any other
 * value shows a failure toast and returns RESULT_CANCELED. In both cases initialized is cleared
 * and removeActivity is called.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class SportHealthEditHandler extends Handler
{
  SportHealthEditHandler(final GeneBookSportHealthEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(final Message msg)
  {
    activity.initialized = false;
    if (msg.arg1 == 1)
    {
      final Intent intent = new Intent();
      intent.putExtra("targetWeight", activity.targetWeight);
      intent.putExtra("targetSport", new StringBuilder().append(activity.sportSpinner.getSelectedIndex()).toString());
      intent.putExtra("targetTime", activity.endTime);
      activity.setResult(Activity.RESULT_OK, intent);
    } else
    {
      Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
      activity.setResult(Activity.RESULT_CANCELED);
    }
    activity.removeActivity();
  }

  final GeneBookSportHealthEditActivity activity;
}
