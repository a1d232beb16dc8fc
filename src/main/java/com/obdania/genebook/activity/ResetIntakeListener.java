/*
 * Dialog button handler that closes the dialog and puts the saved foodIntake back into the edit
 * box, replacing the typed text.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class ResetIntakeListener implements DialogInterface.OnClickListener {
    final GeneBookDietSetActivity activity;

    ResetIntakeListener(GeneBookDietSetActivity paramGeneBookDietSetActivity) {
        activity = paramGeneBookDietSetActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        // A missing foodIntake value shows as 0.
        String str = String.valueOf(activity.prefs.getInt("foodIntake", 0));
        activity.intakeEdit.setText(str);
    }
}
