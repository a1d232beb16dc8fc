/*
 * Closes the particular dialog it was built with, rather than one of the activity's dialog fields,
 * so one class can serve any dialog.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final GeneBookCheckPersonDataActivity activity;
    private final Dialog dialog;

    DismissDialogListener(GeneBookCheckPersonDataActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
