/*
 * Click handler that only dismisses the dialog it was constructed with and does nothing else to
 * the activity.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener3 implements View.OnClickListener {
    private final Dialog dialog;
    final GeneBookHomeActivity homeActivity;
    DialogDismissListener3(GeneBookHomeActivity homeActivity, Dialog dialog) {
        this.homeActivity = homeActivity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
