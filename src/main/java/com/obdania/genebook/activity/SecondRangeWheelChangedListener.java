/*
 * Does the same job as RangeWheelChangedListener for the fourth value. It reads the activity's
 * bounds and decimal limits suffixed 4 and replaces the decimal wheel's adapter on every change of
 * the whole-number wheel.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.wheelview.NumericWheelAdapter;
import com.obdania.genebook.wheelview.OnWheelChangedListener;
import com.obdania.genebook.wheelview.WheelView;

class SecondRangeWheelChangedListener implements OnWheelChangedListener {
    private final WheelView wheel;
    final GeneBookDataAddActivity activity;

    SecondRangeWheelChangedListener(GeneBookDataAddActivity activity, WheelView wv) {
        this.activity = activity;
        this.wheel = wv;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // With lowerBound4 3 and upperBound4 6, index 2 or 7 falls outside and gets -1 for both
        // limits, while index 3 gets lowerDecimal4 to lowerDecimalMax4.
        if (newValue >= activity.lowerBound4 && newValue < (activity.upperBound4 + 1)) {
            if (newValue == activity.lowerBound4) {
                // Assigning through this.wheel targets the decimal wheel held since construction;
                // the shadowing parameter is the whole-number wheel.
                this.wheel.setAdapter(new NumericWheelAdapter(0, activity.decimalScale, activity.lowerDecimal4, activity.lowerDecimalMax4, activity.wheelFormat));
            } else if (newValue == activity.upperBound4) {
                // At the upper whole value, decimals run from upperDecimalMin4 to upperDecimal4.
                this.wheel.setAdapter(new NumericWheelAdapter(0, activity.decimalScale, activity.upperDecimalMin4,
                        activity.upperDecimal4, activity.wheelFormat));
            } else {
                this.wheel.setAdapter(new NumericWheelAdapter(0, activity.decimalScale, 0, activity.decimalScale, activity.wheelFormat));
            }
        } else {
            this.wheel.setAdapter(new NumericWheelAdapter(0, activity.decimalScale, -1, -1, activity.wheelFormat));
        }
    }
}
