/*
 * Toggles the distance input layout with its checkbox: checked sets View.VISIBLE (0), unchecked
 * sets View.GONE (8), which removes the layout from the screen's measured space.
 */
package com.obdania.genebook.activity;

import android.widget.CompoundButton;

class ChallengeDistanceToggleListener implements CompoundButton.OnCheckedChangeListener
{
    final GeneBookSportSettingActivity activity;

    ChallengeDistanceToggleListener(GeneBookSportSettingActivity paramActivity)
    {
      activity = paramActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
    {
      if (paramBoolean) {
        activity.distanceLayout.setVisibility(0);
      }
      else
        activity.distanceLayout.setVisibility(8);
    }
}
