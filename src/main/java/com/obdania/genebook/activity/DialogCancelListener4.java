/*
 * Cancel listener that only dismisses the dialog passed to onCancel and leaves the password
 * activity's state unchanged.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class DialogCancelListener4 implements DialogInterface.OnCancelListener
{

    final GeneBookMorePasswordActivity activity;

    DialogCancelListener4(GeneBookMorePasswordActivity activity)
    {
        this.activity = activity;
    }

    public void onCancel(DialogInterface dialogInterface)
    {
        dialogInterface.dismiss();
    }
}
