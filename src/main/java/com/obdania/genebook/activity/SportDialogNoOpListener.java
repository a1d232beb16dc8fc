/*
 * Dialog button handler with an empty click method; it keeps a reference to the run activity.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class SportDialogNoOpListener implements DialogInterface.OnClickListener {
    final GeneBookSportRunActivity activity;

    SportDialogNoOpListener(GeneBookSportRunActivity gebsractivity) {
        this.activity = gebsractivity;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
