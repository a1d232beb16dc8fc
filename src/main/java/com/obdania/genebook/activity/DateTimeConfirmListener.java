/*
 * Confirms a picked date for a record and rejects any date and time later than now; an accepted
 * date is written to the field and dialog4 closes.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.Toast;

import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.view.DateTimeWheelLayout;

import java.text.DecimalFormat;
import java.util.Date;

class DateTimeConfirmListener implements View.OnClickListener {
    private final DateTimeWheelLayout datePicker;
    final GeneBookDataAddActivity activity;

    DateTimeConfirmListener(GeneBookDataAddActivity activity, DateTimeWheelLayout datePicker) {
        this.activity = activity;
        this.datePicker = datePicker;
    }

    @Override
    public void onClick(View v) {
        DecimalFormat df = new DecimalFormat("00");
        // Built the same way as the birthday text: wheel index plus startYear, then zero-padded
        // month and day.
        String dateValue = datePicker.yearWheel.getCurrentItem() + datePicker.startYear + "-"
                + df.format((datePicker.monthWheel.getCurrentItem() + 1)) + "-"
                + df.format((datePicker.dayWheel.getCurrentItem() + 1));
        try {
            // The time comes from the activity's separate timeValue field, so today's date
            // combined with a later time still counts as future.
            Date date1 = DateTimeUtil.parseDateTime(dateValue + " " + activity.timeValue.getText().toString());
            if (date1.after(new Date())) {
                Toast.makeText(activity, "你无法输入未来的数据", Toast.LENGTH_SHORT).show();
                // Returning here keeps dialog4 open and leaves the date field unchanged.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.dateValue.setText(dateValue);
        activity.dialog4.dismiss();
    }
}
