/*
 * Confirms a time picked on two wheels. It joins the current items as "first:second" and appends
 * that to the text in dateValue. If the result parses to a moment after now, it refuses with a
 * short toast. Otherwise it writes the time to timeValue and closes dialog4.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.Toast;

import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.wheelview.WheelView;

import java.util.Date;

class DataAddTimeConfirmListener implements View.OnClickListener {
    final GeneBookDataAddActivity activity;
    private final WheelView hourWheel;
    private final WheelView minuteWheel;

    DataAddTimeConfirmListener(final GeneBookDataAddActivity paramGeneBookDataAddActivity,
            final WheelView paramWheelView1, final WheelView paramWheelView2) {
        activity = paramGeneBookDataAddActivity;
        hourWheel = paramWheelView1;
        minuteWheel = paramWheelView2;
    }

    @Override
    public void onClick(View paramView) {
        // String.valueOf on the first item forces string concatenation; items 8 and 30 give
        // "8:30".
        String str = String.valueOf(this.hourWheel.getAdapter().getItem(this.hourWheel.getCurrentItem())) + ":"
                + this.minuteWheel.getAdapter().getItem(this.minuteWheel.getCurrentItem());
        try {
            // The date text and the time are joined with one space before parsing, so dateValue
            // must hold a date that DateTimeUtil.parseDateTime accepts in that form.
            if (DateTimeUtil.parseDateTime(activity.dateValue.getText().toString() + " " + str).after(
                    new Date())) {
                Toast.makeText(activity, "你无法输入未来的数据", 0).show();
                return;
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        activity.timeValue.setText(str);
        activity.dialog4.dismiss();
    }
}
