/*
 * Dialog button handler that drops the selected route plan and leaves editing mode. It hides the
 * plan summary layout and shows the route-plan button again, so a new plan can be chosen.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class ClearRoutePlanListener implements DialogInterface.OnClickListener
{
    final GeneBookSportSettingActivity activity;

    ClearRoutePlanListener(GeneBookSportSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        activity.selectedRoutePlan = null;
        activity.isEditingRoute = false;
        activity.myRoutePlanLayout.setVisibility(8);
        activity.routePlanButton.setVisibility(0);
    }
}
