package com.obdania.genebook.activity;

import android.content.DialogInterface;

class PartnerConfirmListener implements DialogInterface.OnClickListener {
    final AccountsLongClickListener owner;

    private final int position;

    PartnerConfirmListener(AccountsLongClickListener owner, int position) {

        this.owner = owner;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Shows the progress dialog before the delete task starts.
        owner.activity.showDialog(owner.activity.DIALOG_PROCESS);
        // The position is sent as a string next to the id so the task can find the row; accounts
        // must still hold that index.
        new AccountDeleteTask(owner.activity).execute(
                owner.activity.accounts.get(position).getId(), String.valueOf(position));
    }
}
