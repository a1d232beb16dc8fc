/*
 * Answers the intake-confirmation dialog with the choices of WaterPostponeListener swapped. With
 * reset set, it saves the suggested intake as "waterIntake", clears "waterConfirmTime", fills the
 * intake field and leaves the screen. Otherwise it stores a confirm date three months from today
 * and the screen stays open.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

import com.obdania.genebook.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

class WaterResetListener implements DialogInterface.OnClickListener {

    final GeneBookDietDrinkSetting setting;
    private final boolean reset;

    WaterResetListener(GeneBookDietDrinkSetting setting, boolean reset) {
        super();
        this.setting = setting;
        this.reset = reset;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (reset) {
            setting.prefs.edit()
                    .putInt("waterIntake", setting.suggestedIntake)
                    .putString("waterConfirmTime", "").commit();
            // The field is updated by hand because the preference write does not touch the screen.
            setting.intakeEdit.setText(setting.suggestedIntake + "");
            dialog.dismiss();
            setting.back();
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            // As in WaterPostponeListener, the date is three months from today in
            // DateUtil.formatDateDay's format.
            calendar.add(Calendar.MONTH, 3);
            setting.prefs
                    .edit()
                    .putString("waterConfirmTime",
                            DateUtil.formatDateDay(calendar
                                    .getTime())).commit();
            dialog.dismiss();
        }
    }

}
