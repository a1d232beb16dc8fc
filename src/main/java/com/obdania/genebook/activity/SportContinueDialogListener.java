/*
 * Resumes a run from the dialog: clears gpsEnabled, restarts tracking, then starts and binds the
 * step service.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class SportContinueDialogListener implements android.content.DialogInterface.OnClickListener {

    final GeneBookSportRunActivity activity;

    SportContinueDialogListener(GeneBookSportRunActivity gebsractivity) {
        this.activity = gebsractivity;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 做继续运动状态处理
        this.activity.gpsEnabled = false;
        this.activity.startTracking();
        // Starting the service before binding keeps it running even after the activity unbinds.
        this.activity.startStepService();
        this.activity.bindStepService();
    }

}
