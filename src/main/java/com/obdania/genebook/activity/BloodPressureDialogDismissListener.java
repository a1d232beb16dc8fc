/*
 * Click handler that dismisses the dialog it was given, so a button inside that dialog can close
 * it. The stored activity is not used.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Dialog销毁监听
 */
class BloodPressureDialogDismissListener implements View.OnClickListener {

    final GeneBookBloodPressureAcitvity activity;
    private final Dialog dialog;

    BloodPressureDialogDismissListener(GeneBookBloodPressureAcitvity geneBookBloodPressureAcitvity, Dialog genedialog) {
        activity = geneBookBloodPressureAcitvity;
        dialog = genedialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
