/*
 * Keeps the third value's decimal wheel in step with its whole-number wheel. Each change swaps in
 * a new decimal adapter whose limits depend on whether the whole value sits at the lower bound, at
 * the upper bound, between them, or outside.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.wheelview.NumericWheelAdapter;
import com.obdania.genebook.wheelview.OnWheelChangedListener;
import com.obdania.genebook.wheelview.WheelView;

class RangeWheelChangedListener implements OnWheelChangedListener {
    private final WheelView wheel;
    final GeneBookDataAddActivity activity;

    RangeWheelChangedListener(GeneBookDataAddActivity activity, WheelView wv) {
        this.activity = activity;
        this.wheel = wv;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue is the changed wheel's new index and is compared directly with the bounds. With
        // bounds 3 and 6, index 3 uses the lower limits, 6 the upper limits, and 4 or 5 the full 0
        // to decimalScale range.
        if (newValue >= activity.lowerBound3 && newValue < (activity.upperBound3 + 1)) {
            if (newValue == activity.lowerBound3) {
                // this.wheel is the decimal wheel given to the constructor, not the wheel
                // parameter that fired the event.
                this.wheel
                        .setAdapter(new NumericWheelAdapter(0, activity.decimalScale, activity.lowerDecimal3,
                                activity.lowerDecimalMax3, activity.wheelFormat));
            } else if (newValue == activity.upperBound3) {
                this.wheel.setAdapter(new NumericWheelAdapter(0, activity.decimalScale, activity.upperDecimalMin3,
                        activity.upperDecimal3, activity.wheelFormat));
            } else {
                this.wheel.setAdapter(new NumericWheelAdapter(0, activity.decimalScale, 0, activity.decimalScale, activity.wheelFormat));
            }
        } else {
            this.wheel.setAdapter(new NumericWheelAdapter(0, activity.decimalScale, -1, -1, activity.wheelFormat));
        }
    }
}
