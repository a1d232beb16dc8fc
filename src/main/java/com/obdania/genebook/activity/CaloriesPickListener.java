/*
 * Confirms a calories choice from a wheel picker: the selected item's text is parsed as an int
 * into challengeCalories, shown with a kcal suffix, passed to the advice update, and then the
 * shared dialog is dismissed.
 */
package com.obdania.genebook.activity;

import android.view.View;

import com.obdania.genebook.wheelview.WheelView;

class CaloriesPickListener implements View.OnClickListener
{
	private final WheelView wheelView;
    final GeneBookSportSettingActivity activity;
	
    CaloriesPickListener(GeneBookSportSettingActivity activity, WheelView wheelView)
    {
        this.activity = activity;
        this.wheelView = wheelView;
    }

    @Override
    public void onClick(View paramView)
    {
      // The item text must be a plain integer string, or Integer.parseInt throws before anything
      // is stored.
      String str = wheelView.getViewAdapter().getItemText(wheelView.getCurrentItem());
      activity.challengeCalories = Integer.parseInt(str);
      activity.caloriesValueView.setText(str + "千卡");
      activity.updateCaloriesAdvice(activity.challengeCalories);
      activity.dialog.dismiss();
    }
}
