/*
 * When the dialog is cancelled, for example with the back key, the run activity's initialized flag
 * is cleared.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class SportDialogCancelListener implements DialogInterface.OnCancelListener {
    final GeneBookSportRunActivity activity;

    SportDialogCancelListener(GeneBookSportRunActivity gebsractivity) {
        this.activity = gebsractivity;

    }

    @Override
    public void onCancel(DialogInterface arg0) {
        this.activity.initialized = false;
    }
}
