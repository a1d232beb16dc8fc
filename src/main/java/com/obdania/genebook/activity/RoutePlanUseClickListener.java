/*
 * Use-button handler for one list row. It marks the bound plan as the selected library plan and
 * leaves editing mode, and only then calls routePlan with null, so these flags are set before that
 * call runs.
 */
package com.obdania.genebook.activity;

import android.view.View;

import com.obdania.genebook.model.RoutePlan;

class RoutePlanUseClickListener implements View.OnClickListener
{
    private final RoutePlan routePlan;
    final RoutePlanAdapter adapter;

    RoutePlanUseClickListener(RoutePlanAdapter adapter, RoutePlan routePlan)
    {
        this.adapter = adapter;
        this.routePlan = routePlan;
    }

    @Override
    public void onClick(View paramView)
    {
      adapter.activity.isEditingRoute = false;
      adapter.activity.useLibrary = true;
      adapter.activity.selectedRoutePlan = routePlan;
      adapter.activity.routePlan(null);
    }
}
