/*
 * Dialog button handler that sends the user to the location settings through the run activity's
 * openLocationSettings.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class SportPauseDialogListener implements DialogInterface.OnClickListener {
    final GeneBookSportRunActivity activity;

    SportPauseDialogListener(GeneBookSportRunActivity gebsractivity) {
        this.activity = gebsractivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.openLocationSettings();
    }
}
