/*
 * Dialog button handler for the run screen whose click method is empty, so pressing it changes no
 * activity state.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class SportExitDialogNoOpListener implements DialogInterface.OnClickListener {
    final GeneBookSportRunActivity activity;

    SportExitDialogNoOpListener(GeneBookSportRunActivity gebsractivity) {
        this.activity = gebsractivity;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
