/*
 * Like the delete-and-exit handler, but after stopping timers and deleting a saved record it
 * reports RESULT_OK to the caller and leaves through removeActivity rather than finish.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

import com.obdania.genebook.model.VipSport;

class SportDeleteAndFinishDialogListener implements DialogInterface.OnClickListener {
    final GeneBookSportRunActivity activity;

    SportDeleteAndFinishDialogListener(GeneBookSportRunActivity gebsractivity) {
        this.activity = gebsractivity;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.stopTimers();
        if (this.activity.sportSaved) {
            VipSport.deleteById(this.activity, this.activity.sport.getId());
        }
        this.activity.setResult(GeneBookSportRunActivity.RESULT_OK);
        this.activity.removeActivity();
    }

}
