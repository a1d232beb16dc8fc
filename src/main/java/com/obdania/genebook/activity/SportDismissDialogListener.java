/*
 * Dialog button handler that clears the run activity's initialized flag, the same change the
 * cancel listener makes.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class SportDismissDialogListener implements DialogInterface.OnClickListener {
    final GeneBookSportRunActivity activity;

    SportDismissDialogListener(GeneBookSportRunActivity gebsractivity) {
        this.activity = gebsractivity;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.initialized = false;
    }
}
