/*
 * Confirm handler for the countdown wheel. It shows the String from wheelView.a().a(wheelView.f())
 * with the seconds suffix, parses it into timerSeconds, commits that under "timer" in prefs and
 * closes the dialog.
 */
package com.obdania.genebook.activity;

import android.view.View;

import com.obdania.genebook.wheelview.WheelView;

class TimerWheelConfirmListener implements View.OnClickListener {
  final GeneBookMoreSportSetting activity;
  private final WheelView wheelView;

  TimerWheelConfirmListener(GeneBookMoreSportSetting activity, WheelView wheelView)
  {
    super();
    this.activity = activity;
    this.wheelView = wheelView;
  }
  public void onClick(View v) {
    String value = wheelView.a().a(wheelView.f());
    activity.timerView.setText(value+"秒");

    activity.timerSeconds = Integer.parseInt(value);
    activity.prefs.edit().putInt("timer", activity.timerSeconds).commit();
    activity.dialog.dismiss();
  }
}
