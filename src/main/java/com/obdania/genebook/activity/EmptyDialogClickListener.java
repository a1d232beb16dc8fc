/*
 * Dialog button handler with an empty body, so clicking the button triggers no action in the
 * activity.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener
{
    final GeneBookSportSettingActivity activity;
    EmptyDialogClickListener(GeneBookSportSettingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
    }
}
