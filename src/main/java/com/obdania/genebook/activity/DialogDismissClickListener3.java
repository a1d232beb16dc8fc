/*
 * Click handler that closes the dialog held in the activity's dialog field, reading the field at
 * click time rather than at construction.
 */
package com.obdania.genebook.activity;

import android.view.View;

/**
 * Dialog销毁按钮监听
 */
class DialogDismissClickListener3 implements View.OnClickListener {

    final LongCanPicBaseActivity activity;

    DialogDismissClickListener3(LongCanPicBaseActivity longCanPicBaseActivity) {
        activity = longCanPicBaseActivity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
