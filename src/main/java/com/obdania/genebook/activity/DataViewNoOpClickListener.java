/*
 * Dialog button handler with an empty body, so its button only lets the dialog close as the
 * platform does by default.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class DataViewNoOpClickListener implements DialogInterface.OnClickListener {
    final GeneBookDataViewActvity activity;

    DataViewNoOpClickListener(final GeneBookDataViewActvity paramGeneBookDataViewActvity) {
        activity = paramGeneBookDataViewActvity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    }
}
