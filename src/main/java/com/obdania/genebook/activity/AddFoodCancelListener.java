/*
 * Handles the cancel button of the add-food dialog by unticking the row's selection box, so the
 * row no longer looks selected, and then closing the dialog.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class AddFoodCancelListener implements DialogInterface.OnClickListener {
    final SelectCheckListener owner;

    private final FoodRowHolder holder;

    AddFoodCancelListener(SelectCheckListener owner, FoodRowHolder holder) {
        super();
        this.owner = owner;
        this.holder = holder;
    }

    public void onClick(DialogInterface dialog, int which) {
        holder.favoriteCheck.setChecked(false);
        dialog.dismiss();
    }
}
