/*
 * Confirm-button listener for a dialog on the password screen. It dismisses that dialog first and
 * then calls the activity's removeActivity.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.view.View;

class DialogConfirmListener implements View.OnClickListener
{

    final GeneBookMorePasswordActivity activity;
    private final Dialog dialog;

    DialogConfirmListener(GeneBookMorePasswordActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
        activity.removeActivity();
    }
}
