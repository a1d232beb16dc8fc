/*
 * Writes the date chosen on a three-wheel picker into the activity's tipText as year-month-day,
 * then closes the activity's dialog.
 */
package com.obdania.genebook.activity;

import android.view.View;

import com.obdania.genebook.view.DateTimeWheelLayout;

import java.text.DecimalFormat;

/**
 * 选择日期按钮监听
 */
class DatePickConfirmListener implements View.OnClickListener {

    final LongCanPicBaseActivity activity;
    private final DateTimeWheelLayout datePicker;

    DatePickConfirmListener(LongCanPicBaseActivity longCanPicBaseActivity, DateTimeWheelLayout widget) {
        activity = longCanPicBaseActivity;
        datePicker = widget;
    }

    @Override
    public void onClick(View v) {
        // Wheel indices start at zero. The year index is offset by startYear, month and day get 1
        // added, and the "00" pattern pads to two digits; for example, month index 0 and day index
        // 8 give "-01-09".
        DecimalFormat decimalFormat = new DecimalFormat("00");
        activity.tipText.setText(new StringBuilder()
                .append((datePicker.yearWheel.getCurrentItem() + datePicker.startYear))
                .append("-")
                .append(decimalFormat.format(datePicker.monthWheel.getCurrentItem() + 1))
                .append("-")
                .append(decimalFormat.format(datePicker.dayWheel.getCurrentItem() + 1))
                .toString());
        activity.dialog.dismiss();
    }
}
