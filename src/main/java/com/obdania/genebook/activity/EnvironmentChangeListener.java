/*
 * Switches the setup screen when the environment selection changes. Index 1 hides the route-plan
 * section and offers the simple sport type list; any other index shows the section, asks the
 * activity to show dialog 1 if GPS is off, and offers the full list.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.view.OnIndexChangedListener;

class EnvironmentChangeListener implements OnIndexChangedListener
{
    final GeneBookSportSettingActivity activity;

    EnvironmentChangeListener(GeneBookSportSettingActivity paramActivity)
    {
      activity = paramActivity;
    }

    @Override
    public void onIndexChanged(int paramInt) {
      if (paramInt == 1) {
        activity.routePlanLayout.setVisibility(8);
        activity.sportTypeSpinner.setItems(GeneBookSportSettingActivity.simpleSportTypeNames);
      } else {
        activity.routePlanLayout.setVisibility(0);
        if (!activity.isGpsEnabled()) {
          activity.showDialog(1);
        }
        activity.sportTypeSpinner.setItems(GeneBookSportSettingActivity.sportTypeNames);
      }
    }
}
