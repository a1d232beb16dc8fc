/*
 * When the dialog is cancelled, for example with the back key, it is dismissed and the run
 * activity's initialized flag is cleared.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class DialogCancelListener implements android.content.DialogInterface.OnCancelListener {

    final GeneBookSportRunActivity activity;

    DialogCancelListener(GeneBookSportRunActivity activity) {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        activity.initialized = false;
    }
}
