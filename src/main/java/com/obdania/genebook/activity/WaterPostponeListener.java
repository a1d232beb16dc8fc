/*
 * Answers the intake-confirmation dialog. With postpone set, it stores a confirm date three months
 * from today under "waterConfirmTime" and leaves the screen. Otherwise it saves the suggested
 * intake as "waterIntake", clears the confirm date and shows the value in the intake field,
 * staying on the screen.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

import com.obdania.genebook.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

class WaterPostponeListener implements DialogInterface.OnClickListener {

    final GeneBookDietDrinkSetting setting;
    private final boolean postpone;

    WaterPostponeListener(GeneBookDietDrinkSetting setting, boolean postpone) {
        super();
        this.setting = setting;
        this.postpone = postpone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (postpone) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            // Calendar.add keeps the day within the target month, so a day 31 lands on that
            // month's last day.
            calendar.add(Calendar.MONTH, 3);
            setting.prefs
                    .edit()
                    .putString("waterConfirmTime",
                            DateUtil
                                    .formatDateDay(calendar.getTime()))
                    .commit();
            dialog.dismiss();
            setting.back();
        } else {
            setting.prefs.edit()
                    .putInt("waterIntake", setting.suggestedIntake)
                    .putString("waterConfirmTime", "").commit();
            // The field is updated by hand because the preference write does not touch the screen.
            setting.intakeEdit.setText(setting.suggestedIntake + "");
            dialog.dismiss();
        }
    }

}
