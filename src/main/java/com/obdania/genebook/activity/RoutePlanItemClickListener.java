/*
 * Opens the tapped route plan. The clicked position indexes the activity's routePlans directly, so
 * list rows must match that list one to one, with no header rows shifting positions.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obdania.genebook.model.RoutePlan;

class RoutePlanItemClickListener implements AdapterView.OnItemClickListener
{
    final GeneBookSportSettingActivity activity;

    RoutePlanItemClickListener(GeneBookSportSettingActivity activity)
    {
       this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View paramView, int position, long id)
    {
      RoutePlan routePlan = (RoutePlan)activity.routePlans.get(position);
      activity.showRoutePlan(routePlan);
    }
}
