/*
 * Turns the date wheel selection into a yyyy-MM-dd string, writes it into the activity's birthday
 * field and closes dialog3.
 */
package com.obdania.genebook.activity;

import android.view.View;

import com.obdania.genebook.view.DateTimeWheelLayout;

import java.text.DecimalFormat;

class BirthDateConfirmListener implements View.OnClickListener {
    private final DateTimeWheelLayout datePicker;
    final GeneBookCheckPersonDataActivity activity;

    BirthDateConfirmListener(GeneBookCheckPersonDataActivity activity, DateTimeWheelLayout datePicker) {
        this.activity = activity;
        this.datePicker = datePicker;
    }

    @Override
    public void onClick(View v) {
        // The year is summed as int addition before string concatenation starts. With startYear
        // 1900 and wheel indexes 90, 2 and 4 the text is "1990-03-05": month and day are shifted
        // up from zero-based indexes and padded to two digits.
        DecimalFormat df = new DecimalFormat("00");
        String birth_day = datePicker.yearWheel.getCurrentItem() + datePicker.startYear + "-"
                + df.format((datePicker.monthWheel.getCurrentItem() + 1))
                + "-" + df.format((datePicker.dayWheel.getCurrentItem() + 1));
        activity.birthdayText.setText(birth_day);
        activity.dialog3.dismiss();
    }
}
