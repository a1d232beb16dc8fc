/*
 * Cancel callback that dismisses whichever dialog reports the cancel, so one instance can be
 * attached to several dialogs.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    final GeneBookHomeActivity homeActivity;

    DismissOnCancelListener(GeneBookHomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
