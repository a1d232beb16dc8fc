/*
 * Confirms a minute count chosen on a wheel picker: the current item's text is parsed to an int
 * for challengeTime, shown with a minutes suffix and fed to updateTimeAdvice, and the shared
 * dialog is then dismissed.
 */
package com.obdania.genebook.activity;

import android.view.View;

import com.obdania.genebook.wheelview.WheelView;

class MinutesPickListener implements View.OnClickListener
{
    private final WheelView wheelView;
    final GeneBookSportSettingActivity activity;

    MinutesPickListener(GeneBookSportSettingActivity paramActivity, 
              WheelView paramWheel)
    {
      activity = paramActivity;
      wheelView = paramWheel;
    }

    @Override
    public void onClick(View paramView)
    {
      String str = wheelView.getViewAdapter().getItemText(wheelView.getCurrentItem());
      activity.challengeTime = Integer.parseInt(str);
      activity.timeValueView.setText(str + "分钟");
      activity.updateTimeAdvice(activity.challengeTime);
      activity.dialog.dismiss();
    }
}
