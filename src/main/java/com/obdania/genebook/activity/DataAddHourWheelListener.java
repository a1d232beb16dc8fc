/*
 * Keeps the wheel given at construction in step with the wheel that fires onChanged. On each
 * change it installs a new NumericWheelAdapter from 0 to decimalScale. Its pair of limits depends
 * on where the new value falls relative to lowerBound and upperBound, read fresh from the activity
 * every time.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.wheelview.NumericWheelAdapter;
import com.obdania.genebook.wheelview.OnWheelChangedListener;
import com.obdania.genebook.wheelview.WheelView;

class DataAddHourWheelListener implements OnWheelChangedListener {
    final GeneBookDataAddActivity activity;
    private final WheelView wheel;

    DataAddHourWheelListener(final GeneBookDataAddActivity paramGeneBookDataAddActivity,
            final WheelView paramWheelView) {
        activity = paramGeneBookDataAddActivity;
        wheel = paramWheelView;
    }

    @Override
    public void onChanged(WheelView paramWheelView, int paramInt, int newValue) {
        // 1 + upperBound makes the test exclusive, so upperBound itself still counts as in range.
        // Values outside it get the limits -1, -1.
        if ((newValue < activity.lowerBound) || (newValue >= 1 + activity.upperBound)) {
            this.wheel.setAdapter(new NumericWheelAdapter(0, activity.decimalScale, -1, -1,
                    activity.wheelFormat));
            return;
        }
        // If lowerBound equals upperBound, this branch wins and the upperDecimal limits are never
        // used.
        if (newValue == activity.lowerBound) {
            this.wheel.setAdapter(new NumericWheelAdapter(0, activity.decimalScale, activity.lowerDecimal,
                    activity.lowerDecimalMax, activity.wheelFormat));
            return;
        }
        if (newValue == activity.upperBound) {
            this.wheel.setAdapter(new NumericWheelAdapter(0, activity.decimalScale, activity.upperDecimalMin,
                    activity.upperDecimal, activity.wheelFormat));
            return;
        }
        // Strictly between the bounds, the full span 0 to decimalScale is passed as the limits.
        this.wheel.setAdapter(new NumericWheelAdapter(0, activity.decimalScale, 0, activity.decimalScale,
                activity.wheelFormat));
    }
}
