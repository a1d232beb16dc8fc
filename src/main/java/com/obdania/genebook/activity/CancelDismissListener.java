/*
 * When a dialog is cancelled, dismisses the same dialog instance passed to the callback.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnCancelListener {
    CancelDismissListener(GeneBookCheckPersonDataActivity activity) {
        this.activity = activity;
    }

    final GeneBookCheckPersonDataActivity activity;

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
