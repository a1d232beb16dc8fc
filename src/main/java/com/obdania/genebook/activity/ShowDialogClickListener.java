/*
 * Dismisses the given dialog, opens the activity's managed dialog with id 5, then clears the
 * activity's initialized flag.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {

    final GeneBookSportRunActivity activity;
    private final Dialog dialog;

    ShowDialogClickListener(GeneBookSportRunActivity activity, Dialog dialog2) {
        this.activity = activity;
        dialog = dialog2;
    }

    public void onClick(View view) {
        dialog.dismiss();
        activity.showDialog(5);
        activity.initialized = false;
    }
}
