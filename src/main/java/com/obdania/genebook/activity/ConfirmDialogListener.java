/*
 * Dialog button handler whose only effect is to ask the activity to open the location settings;
 * the dialog and the button index are ignored.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener
{
    final GeneBookSportSettingActivity activity;

    ConfirmDialogListener(GeneBookSportSettingActivity paramActivity)
    {
        activity = paramActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        activity.openLocationSettings();
    }
}
