/*
 * Dialog button handler whose click method is empty; it only holds the run activity.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class SportCancelDialogListener implements DialogInterface.OnClickListener {
    final GeneBookSportRunActivity activity;

    SportCancelDialogListener(GeneBookSportRunActivity gebsractivity) {
        this.activity = gebsractivity;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
