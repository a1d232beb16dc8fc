/*
 * Confirms the second value from two wheels with three checks. For record type 5 it must be below
 * the first value, it must not be zero, and if it lies outside the configured range it is shown in
 * red. Only an accepted value is written and closes dialog4.
 */
package com.obdania.genebook.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.wheelview.WheelView;

class PressureConfirmListener implements View.OnClickListener {
    private final WheelView integerWheel;
    private final WheelView decimalWheel;
    final GeneBookDataAddActivity activity;

    PressureConfirmListener(GeneBookDataAddActivity activity, WheelView wvheight2, WheelView wvheight3) {
        this.activity = activity;
        this.integerWheel = wvheight2;
        this.decimalWheel = wvheight3;
    }

    @Override
    public void onClick(View v) {
        String value = "";
        if (activity.secondWheelVis == 0) {
            value = integerWheel.getAdapter().getItem(integerWheel.getCurrentItem()) + "." + decimalWheel.getAdapter().getItem(decimalWheel.getCurrentItem());
        } else {
            value = integerWheel.getAdapter().getItem(integerWheel.getCurrentItem()) + "";
        }
        // Both texts are parsed as integers, so this test relies on whole-number values. For
        // example, a first value of 120 and a picked 125 shows the toast and keeps the dialog
        // open.
        if (activity.recordType == 5
                && (Integer.parseInt(value) >= Integer.parseInt(activity.value1Text.getText().toString()))) {
            Toast.makeText(activity, "舒张压不能大于或等于收缩压", Toast.LENGTH_SHORT).show();
        } else {
            // Zero shows the inputwrong message and also leaves the dialog open.
            if (Double.parseDouble(value) == 0) {
                Toast.makeText(activity, activity.getString(R.string.inputwrong), Toast.LENGTH_SHORT).show();
            } else {
                // With lowerBound2 60, lowerDecimal2 0 and a scale other than 9, the lower limit
                // is 60.0. A value of 55 is then marked red but still accepted.
                if (Float.parseFloat(value) < (activity.lowerBound2 + activity.lowerDecimal2 / (activity.decimalScale == 9 ? 10.0f : 100.0f))
                        || Float.parseFloat(value) > (activity.upperBound2 + activity.upperDecimal2 / (activity.decimalScale != 9 ? 100.0f : 10.0f))) {
                    activity.value2Text.setTextColor(Color.RED);
                } else {
                    activity.value2Text.setTextColor(activity.getResources().getColor(R.color.textcolor));
                }
                activity.value2Text.setText(value);
                activity.dialog4.dismiss();
            }
        }
    }
}
