/*
 * Handles any button of the alarm alert dialog: stops the activity's player, then finishes the
 * activity, so the sound ends with the screen.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class AlarmAlertDismissListener implements
        android.content.DialogInterface.OnClickListener {

    final GeneBookAddAlarmAlertActivity activity;

    AlarmAlertDismissListener(GeneBookAddAlarmAlertActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.player.stop();
        activity.finish();
    }
}
