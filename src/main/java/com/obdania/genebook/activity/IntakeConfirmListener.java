/*
 * Handles the two buttons of the intake check dialog, with the branches the other way round from
 * IntakeCancelListener.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

import com.obdania.genebook.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

class IntakeConfirmListener implements DialogInterface.OnClickListener {
    final GeneBookDietSetActivity activity;

    private final boolean isConfirm;

    IntakeConfirmListener(GeneBookDietSetActivity paramGeneBookDietSetActivity, boolean paramBoolean) {
        activity = paramGeneBookDietSetActivity;
        isConfirm = paramBoolean;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        // With true, the next check is put off three months and the screen is left; field 2 in the
        // add call is Calendar.MONTH.
        if (isConfirm) {
            // Postpone the next intake confirmation by three months
            Calendar localCalendar = Calendar.getInstance();
            localCalendar.setTime(new Date());
            localCalendar.add(2, 3);
            activity.prefs.edit().putString("intakeConfirmTime", DateUtil.formatDateDay(localCalendar.getTime())).commit();
            activity.back();
        } else {
            // With false, the recommended intake is adopted in prefs, in the foodIntake field and
            // in the edit box. The confirm time is cleared, and the screen stays open.
            activity.prefs.edit().putInt("foodIntake", activity.recommendedIntake).putString("intakeConfirmTime", "").commit();
            activity.foodIntake = activity.recommendedIntake;

            activity.intakeEdit.setText(String.valueOf(activity.recommendedIntake));
        }
    }
}
