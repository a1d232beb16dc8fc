/*
 * Dialog button handler that calls resetLoadState whichever button index it receives, ignoring the
 * dialog itself.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class DataViewRefreshClickListener implements DialogInterface.OnClickListener {
    final GeneBookDataViewActvity activity;

    DataViewRefreshClickListener(final GeneBookDataViewActvity paramGeneBookDataViewActvity) {
        activity = paramGeneBookDataViewActvity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        activity.resetLoadState();
    }
}
