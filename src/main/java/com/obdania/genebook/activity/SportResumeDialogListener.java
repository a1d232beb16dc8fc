/*
 * Resumes a run from the dialog by clearing gpsEnabled, restarting tracking and starting the step
 * service before binding to it, the same steps as the continue handler.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class SportResumeDialogListener implements android.content.DialogInterface.OnClickListener {

    final GeneBookSportRunActivity activity;

    SportResumeDialogListener(GeneBookSportRunActivity gebsractivity) {
        this.activity = gebsractivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 做继续运动状态处理
        this.activity.gpsEnabled = false;
        this.activity.startTracking();
        this.activity.startStepService();
        this.activity.bindStepService();
    }
}
