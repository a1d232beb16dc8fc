/*
 * Applies the chosen work type when the dialog is confirmed and, if a base intake is known,
 * recomputes the recommended intake.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class WorkTypeConfirmListener implements DialogInterface.OnClickListener {
    final GeneBookDietSetActivity activity;

    WorkTypeConfirmListener(GeneBookDietSetActivity paramGeneBookDietSetActivity) {
        activity = paramGeneBookDietSetActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // The stored type is one more than the list position, so position 0 becomes type 1.
        activity.workType = (activity.workIndex + 1);
        activity.updateWorkTypeLabel();
        if (activity.baseIntake > 0) {
            // The product is truncated. Example: a baseIntake of 1333 with factor 1.5 gives
            // 1999.5, stored as 1999.
            activity.recommendedIntake = ((int) (activity.baseIntake * activity.activityFactors[activity.workIndex]));
            // An empty or non-numeric edit box counts as 0, as on the back key.
            activity.foodIntake = activity.parseIntakeValue(activity.intakeEdit.getText().toString());
            activity.confirmBeforeExit(false);
        }
    }
}
