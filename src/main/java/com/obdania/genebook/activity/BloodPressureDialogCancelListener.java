/*
 * Closes the dialog it is attached to when that dialog is cancelled. The stored activity is never
 * read by onCancel.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

/**
 * 取消销毁事件监听
 */
class BloodPressureDialogCancelListener implements DialogInterface.OnCancelListener {

    final GeneBookBloodPressureAcitvity activity;

    BloodPressureDialogCancelListener(GeneBookBloodPressureAcitvity geneBookBloodPressureAcitvity) {
        activity = geneBookBloodPressureAcitvity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
