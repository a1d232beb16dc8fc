/*
 * Shows the calories input layout when its checkbox is checked and hides it otherwise; 0 is
 * View.VISIBLE and 8 is View.GONE, so the hidden layout takes no space.
 */
package com.obdania.genebook.activity;

import android.widget.CompoundButton;

class ChallengeCaloriesToggleListener implements CompoundButton.OnCheckedChangeListener
{
    final GeneBookSportSettingActivity activity;

    ChallengeCaloriesToggleListener(GeneBookSportSettingActivity paramActivity)
    {
      activity = paramActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
    {
      if (paramBoolean) {
        activity.caloriesLayout.setVisibility(0);
      }
      else
        activity.caloriesLayout.setVisibility(8);
    }
}
