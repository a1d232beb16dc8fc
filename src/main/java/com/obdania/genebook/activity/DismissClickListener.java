/*
 * Dialog button handler for the food remark dialog; it simply dismisses the dialog.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final FoodRemarkClickListener owner;

    DismissClickListener(FoodRemarkClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
