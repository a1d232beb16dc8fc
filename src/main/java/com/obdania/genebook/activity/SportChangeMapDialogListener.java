/*
 * Dialog button handler that switches the run screen's map, calling the activity's pause with null
 * both before and after the change.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class SportChangeMapDialogListener implements DialogInterface.OnClickListener {
    final GeneBookSportRunActivity activity;

    SportChangeMapDialogListener(GeneBookSportRunActivity gebsractivity) {
        this.activity = gebsractivity;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.pause(null);
        this.activity.changeMap();
        this.activity.pause(null);
    }

}
