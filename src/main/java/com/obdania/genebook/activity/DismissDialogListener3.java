/*
 * Dialog button handler that only closes the dialog it belongs to. It keeps the diet settings
 * activity in a field.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener {
    final GeneBookDietSetActivity activity;

    DismissDialogListener3(GeneBookDietSetActivity paramGeneBookDietSetActivity) {
        activity = paramGeneBookDietSetActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
