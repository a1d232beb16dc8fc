/*
 * Dialog button handler that opens the GeneBookMoreSportSetting screen on top of the run activity,
 * leaving the run itself untouched.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;
import android.content.Intent;

class SportSettingsDialogListener implements DialogInterface.OnClickListener {
    final GeneBookSportRunActivity activity;

    SportSettingsDialogListener(GeneBookSportRunActivity gebsractivity) {
        this.activity = gebsractivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.activity, GeneBookMoreSportSetting.class);
        this.activity.startActivity(intent);
    }
}
