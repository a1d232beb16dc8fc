/*
 * Click handler that shows the currently selected route plan, read from the activity at click time
 * rather than at construction.
 */
package com.obdania.genebook.activity;

import android.view.View;

class RoutePlanStartListener implements View.OnClickListener
{
    final GeneBookSportSettingActivity activity;

    RoutePlanStartListener(GeneBookSportSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView)
    {
      activity.showRoutePlan(activity.selectedRoutePlan);
    }
}
