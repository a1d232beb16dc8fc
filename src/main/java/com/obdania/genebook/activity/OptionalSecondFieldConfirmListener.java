/*
 * Confirms the optional fourth value from two wheels. Zero resets the field to a placeholder
 * label, a value outside the configured range is written in red, and one inside it in the normal
 * colour. dialog4 closes in every case.
 */
package com.obdania.genebook.activity;

import android.graphics.Color;
import android.view.View;

import com.obdania.genebook.R;
import com.obdania.genebook.wheelview.WheelView;

class OptionalSecondFieldConfirmListener implements View.OnClickListener {
    private final WheelView integerWheel;
    private final WheelView decimalWheel;
    final GeneBookDataAddActivity activity;

    OptionalSecondFieldConfirmListener(GeneBookDataAddActivity activity, WheelView wvheight2, WheelView wvheight3) {
        this.activity = activity;
        this.integerWheel = wvheight2;
        this.decimalWheel = wvheight3;
    }

    @Override
    public void onClick(View v) {
        String value = "";
        // A fourthWheelVis of 0 joins the whole and decimal items with a dot; any other value uses
        // the whole-number wheel alone.
        if (activity.fourthWheelVis == 0) {
            value = integerWheel.getAdapter().getItem(integerWheel.getCurrentItem()) + "." + decimalWheel.getAdapter().getItem(decimalWheel.getCurrentItem());
        } else {
            value = integerWheel.getAdapter().getItem(integerWheel.getCurrentItem()) + "";
        }
        // The float comparison means "0.0" and "0" both count as no entry.
        if (Float.parseFloat(value) == 0) {
            activity.value4Text.setText("可选");
            activity.value4Text.setTextColor(activity.getResources().getColor(R.color.textcolor));
        } else {
            // The upper limit is upperBound4 + upperDecimal4 / 100, or / 10 when decimalScale is
            // 9.
            if (Float.parseFloat(value) < (activity.lowerBound4 + activity.lowerDecimal4 / (activity.decimalScale == 9 ? 10.0f
                    : 100.0f))
                    || Float.parseFloat(value) > (activity.upperBound4 + activity.upperDecimal4 / (activity.decimalScale != 9 ? 100.0f
                    : 10.0f))) {
                // Red marks a value below the lower limit too. For example, 3.85 is red against
                // lowerBound4 3 and lowerDecimal4 90 with a scale other than 9, since that limit
                // is 3.9.
                activity.value4Text.setTextColor(Color.RED);
                activity.value4Text.setText(value);
            } else {
                activity.value4Text.setTextColor(activity.getResources().getColor(R.color.textcolor));
                activity.value4Text.setText(value);
            }
        }
        activity.dialog4.dismiss();
    }
}
