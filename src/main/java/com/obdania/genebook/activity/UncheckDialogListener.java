/*
 * Handles a dialog button for a search-result row by unticking the row's selection box and closing
 * the dialog.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class UncheckDialogListener implements DialogInterface.OnClickListener {
    final SelectFoodClickListener owner;

    private final SearchResultViewHolder holder;

    UncheckDialogListener(SelectFoodClickListener owner, SearchResultViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.selectCheck.setChecked(false);
        dialog.dismiss();
    }
}
