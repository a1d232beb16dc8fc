/*
 * Listener attached to DateTimeWheelLayout's yearWheel. On each year change it rebuilds the day
 * wheel's adapter for the currently selected month and the new year. Only the February branch
 * depends on the year, through the leap-year test.
 */
package com.obdania.genebook.view;

import com.obdania.genebook.wheelview.NumericWheelAdapter;
import com.obdania.genebook.wheelview.OnWheelChangedListener;
import com.obdania.genebook.wheelview.WheelView;

import java.util.List;

class MonthChangedListener implements OnWheelChangedListener {
    final DateTimeWheelLayout owner;
    private final List largeMonths;
    private final List mediumMonths;

    MonthChangedListener(DateTimeWheelLayout wheelDialog, List largeMonthList,
                         List mediumMonthList) {
        this.owner = wheelDialog;
        largeMonths = largeMonthList;
        mediumMonths = mediumMonthList;
    }

    @Override
    public void onChanged(WheelView yearWheel, int oldValue, int newValue) {
        int maxDay = 31;
        // The year is the wheel index plus startYear, so index 100 with startYear 1900 gives 2000.
        int selectedYear = newValue + owner.startYear;
        // The month wheel index is 0-based, hence the +1 to match the month strings.
        if (largeMonths.contains(String.valueOf(owner.monthWheel.getCurrentItem() + 1))) {
            NumericWheelAdapter dayAdapter = new NumericWheelAdapter(1, maxDay);
            owner.dayWheel.setAdapter(dayAdapter);
        } else if (mediumMonths.contains(String.valueOf(owner.monthWheel.getCurrentItem() + 1))) {
            maxDay--;
            NumericWheelAdapter dayAdapter = new NumericWheelAdapter(1, maxDay);
            owner.dayWheel.setAdapter(dayAdapter);
            // After the wheel shrinks to 30 days, a selected index of 30 (day 31) is pulled back
            // to index 29, the last day.
            if (owner.dayWheel.getCurrentItem() >= 30) {
                owner.dayWheel.setCurrentItem(29);
            }
        } else {
            // Gregorian leap rule: 2000 gives 29 days and 1900 gives 28. The current item is then
            // clamped to index 28 or 27, the last day of the shortened range.
            if ((selectedYear % 4 == 0 && selectedYear % 100 != 0)
                    || (selectedYear % 400 == 0)) {
                maxDay -= 2;
                NumericWheelAdapter dayAdapter = new NumericWheelAdapter(1, maxDay);
                owner.dayWheel.setAdapter(dayAdapter);
                if (owner.dayWheel.getCurrentItem() > 28) {
                    owner.dayWheel.setCurrentItem(28);
                }
            } else {
                maxDay -= 3;
                NumericWheelAdapter dayAdapter = new NumericWheelAdapter(1, maxDay);
                owner.dayWheel.setAdapter(dayAdapter);
                if (owner.dayWheel.getCurrentItem() > 27) {
                    owner.dayWheel.setCurrentItem(27);
                }
            }
        }
    }
}
