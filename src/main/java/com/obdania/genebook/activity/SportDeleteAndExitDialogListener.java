/*
 * Discards the current run from a dialog: timers stop, the stored sport record is deleted only if
 * it was already saved, and the activity finishes.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

import com.obdania.genebook.model.VipSport;

class SportDeleteAndExitDialogListener implements DialogInterface.OnClickListener {
    final GeneBookSportRunActivity activity;

    SportDeleteAndExitDialogListener(GeneBookSportRunActivity gebsractivity) {
        this.activity = gebsractivity;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.stopTimers();
        if (this.activity.sportSaved) {
            VipSport.deleteById(this.activity, this.activity.sport.getId());
        }
        this.activity.finish();
    }

}
