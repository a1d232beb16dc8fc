/*
 * Ties the time input layout to its checkbox: checked makes the layout View.VISIBLE (0), unchecked
 * makes it View.GONE (8), so it takes no space while unchecked.
 */
package com.obdania.genebook.activity;

import android.widget.CompoundButton;

class ChallengeTimeToggleListener implements CompoundButton.OnCheckedChangeListener
{
    final GeneBookSportSettingActivity activity;
    ChallengeTimeToggleListener(GeneBookSportSettingActivity paramActivity)
    {
      activity = paramActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
    {
        if (paramBoolean) {
            activity.timeLayout.setVisibility(0);
        } else {
            activity.timeLayout.setVisibility(8);
        }
    }
}
