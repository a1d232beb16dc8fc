/*
 * Handles the two buttons of the intake check dialog on the diet settings screen.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

import com.obdania.genebook.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

class IntakeCancelListener implements DialogInterface.OnClickListener {
    final GeneBookDietSetActivity activity;

    private final boolean isConfirm;

    IntakeCancelListener(GeneBookDietSetActivity paramGeneBookDietSetActivity, boolean paramBoolean) {
        activity = paramGeneBookDietSetActivity;
        isConfirm = paramBoolean;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        if (isConfirm) {
            // With true, the recommended intake is saved as foodIntake and the confirm time is
            // cleared. The value is shown in the edit box, and the screen is left through back.
            activity.prefs.edit().putInt("foodIntake", activity.recommendedIntake).putString("intakeConfirmTime", "").commit();
            activity.intakeEdit.setText(String.valueOf(activity.recommendedIntake));
            activity.back();
        } else {
            // Postpone the next intake confirmation by three months
            Calendar localCalendar = Calendar.getInstance();
            localCalendar.setTime(new Date());
            // Field 2 is Calendar.MONTH, so three months are added to the current time, and that
            // day is stored as the next check date.
            localCalendar.add(2, 3);
            activity.prefs.edit().putString("intakeConfirmTime", DateUtil.formatDateDay(localCalendar.getTime())).commit();
        }
    }
}
