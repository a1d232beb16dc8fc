/*
 * Applies the same range rule as the first-value wheel listener, but against the second set of
 * limits: lowerBound2, upperBound2 and their decimal fields. This lets a second picker keep its
 * own bounds. As there, the adapter goes on the wheel given at construction, not on the wheel
 * passed to onChanged.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.wheelview.NumericWheelAdapter;
import com.obdania.genebook.wheelview.OnWheelChangedListener;
import com.obdania.genebook.wheelview.WheelView;

class DataAddMinuteWheelListener implements OnWheelChangedListener {
    final GeneBookDataAddActivity activity;
    private final WheelView wheel;

    DataAddMinuteWheelListener(final GeneBookDataAddActivity paramGeneBookDataAddActivity,
            final WheelView paramWheelView) {
        activity = paramGeneBookDataAddActivity;
        wheel = paramWheelView;
    }

    @Override
    public void onChanged(WheelView paramWheelView, int paramInt, int paramInt2) {
        // Values below lowerBound2 or above upperBound2 get the limits -1, -1. upperBound2 itself
        // is still in range.
        if ((paramInt2 < activity.lowerBound2) || (paramInt2 >= 1 + activity.upperBound2)) {
            this.wheel.setAdapter(new NumericWheelAdapter(0, activity.decimalScale, -1, -1,
                    activity.wheelFormat));
            return;
        }
        // At lowerBound2 the limits are lowerDecimal2 to lowerDecimalMax2. If both bounds are
        // equal, this branch takes precedence over the upper one.
        if (paramInt2 == activity.lowerBound2) {
            this.wheel.setAdapter(new NumericWheelAdapter(0, activity.decimalScale, activity.lowerDecimal2,
                    activity.lowerDecimalMax2, activity.wheelFormat));
            return;
        }
        // At upperBound2 the limits are upperDecimalMin2 to upperDecimal2. Between the bounds, the
        // whole 0 to decimalScale span is used.
        if (paramInt2 == activity.upperBound2) {
            this.wheel.setAdapter(new NumericWheelAdapter(0, activity.decimalScale, activity.upperDecimalMin2,
                    activity.upperDecimal2, activity.wheelFormat));
            return;
        }
        this.wheel.setAdapter(new NumericWheelAdapter(0, activity.decimalScale, 0, activity.decimalScale,
                activity.wheelFormat));
    }
}
