/*
 * Records the position of the tapped dialog item in workIndex; WorkTypeConfirmListener applies it
 * later.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class WorkTypeSelectListener implements DialogInterface.OnClickListener {
    final GeneBookDietSetActivity activity;

    WorkTypeSelectListener(GeneBookDietSetActivity paramGeneBookDietSetActivity) {
        activity = paramGeneBookDietSetActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        activity.workIndex = paramInt;
    }
}
