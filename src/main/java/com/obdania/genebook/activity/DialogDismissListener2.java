/*
 * Dialog button handler that closes the dialog it is attached to and does nothing else. The
 * activity it is built with is kept in a field.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnClickListener {
    final AccountsLongClickListener dialogOwner;

    DialogDismissListener2(AccountsLongClickListener paramAccountsLongClickListener) {
        dialogOwner = paramAccountsLongClickListener;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
