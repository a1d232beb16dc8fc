/*
 * Confirms the optional third value picked on two wheels by joining the whole and decimal parts.
 * Zero resets the field to a placeholder label; any other number is written in the normal text
 * colour. dialog4 closes in both cases.
 */
package com.obdania.genebook.activity;

import android.view.View;

import com.obdania.genebook.R;
import com.obdania.genebook.wheelview.WheelView;

class OptionalFieldConfirmListener implements View.OnClickListener {
    private final WheelView integerWheel;
    private final WheelView decimalWheel;
    final GeneBookDataAddActivity activity;

    OptionalFieldConfirmListener(GeneBookDataAddActivity activity, WheelView wvheight2, WheelView wvheight3) {
        this.activity = activity;
        this.integerWheel = wvheight2;
        this.decimalWheel = wvheight3;
    }

    @Override
    public void onClick(View v) {
        String value = "";
        // A thirdWheelVis of 0 means the decimal wheel is in use, giving text like "5.3";
        // otherwise only the whole part is used.
        if (activity.thirdWheelVis == 0) {
            value = integerWheel.getAdapter().getItem(integerWheel.getCurrentItem()) + "." + decimalWheel.getAdapter().getItem(decimalWheel.getCurrentItem());
        } else {
            value = integerWheel.getAdapter().getItem(integerWheel.getCurrentItem()) + "";
        }
        // Zero is treated as no entry, so the field shows the fixed placeholder label instead of
        // "0.0".
        if (Float.parseFloat(value) == 0) {
            activity.value3Text.setText("可选");
            activity.value3Text.setTextColor(activity.getResources().getColor(R.color.textcolor));
        } else {
            // Each limit adds its decimal part divided by 10 when decimalScale is 9, else by 100.
            // For example, lowerBound3 3 with lowerDecimal3 90 and a scale other than 9 gives 3.9.
            if (Float.parseFloat(value) < (activity.lowerBound3 + activity.lowerDecimal3 / (activity.decimalScale == 9 ? 10.0f
                    : 100.0f))
                    || Float.parseFloat(value) > (activity.upperBound3 + activity.upperDecimal3 / (activity.decimalScale != 9 ? 100.0f
                    : 10.0f))) {
                activity.value3Text.setTextColor(activity.getResources().getColor(R.color.textcolor));
                activity.value3Text.setText(value);
            } else {
                activity.value3Text.setTextColor(activity.getResources().getColor(R.color.textcolor));
                activity.value3Text.setText(value);
            }
        }
        activity.dialog4.dismiss();
    }
}
