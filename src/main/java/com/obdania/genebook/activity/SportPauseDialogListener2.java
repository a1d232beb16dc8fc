/*
 * Dialog button handler that opens the location settings through the run activity's
 * openLocationSettings, same as the first pause handler.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class SportPauseDialogListener2 implements DialogInterface.OnClickListener {
    final GeneBookSportRunActivity activity;

    SportPauseDialogListener2(GeneBookSportRunActivity gebsractivity) {
        this.activity = gebsractivity;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.openLocationSettings();
    }
}
