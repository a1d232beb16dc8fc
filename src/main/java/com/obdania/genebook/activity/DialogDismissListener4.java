/*
 * Button listener that closes the dialog it was given and does nothing else, leaving the password
 * activity as it was.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener4 implements View.OnClickListener
{

    final GeneBookMorePasswordActivity activity;
    private final Dialog dialog;

    DialogDismissListener4(GeneBookMorePasswordActivity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
