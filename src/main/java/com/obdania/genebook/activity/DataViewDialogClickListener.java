/*
 * Dialog item handler for the data view. Choice 0 shows page 1 through showPage, choice 1 opens
 * the dialog with deleteDialogId, and any other index does nothing.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class DataViewDialogClickListener implements DialogInterface.OnClickListener {
    final GeneBookDataViewActvity activity;

    DataViewDialogClickListener(final GeneBookDataViewActvity paramGeneBookDataViewActvity) {
        activity = paramGeneBookDataViewActvity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        if (paramInt == 0) {
            activity.showPage(1);
            return;
        }
        if (paramInt == 1) {
            activity.showDialog(activity.deleteDialogId);
        }
    }
}
