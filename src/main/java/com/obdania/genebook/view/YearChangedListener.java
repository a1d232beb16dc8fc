/*
 * Listener attached to DateTimeWheelLayout's monthWheel. On each month change it rebuilds the day
 * wheel for the new month. For February it takes the year from the year wheel's current index plus
 * startYear to apply the leap-year test. It follows the same rules as MonthChangedListener, with
 * the roles of month and year swapped.
 */
package com.obdania.genebook.view;

import com.obdania.genebook.wheelview.NumericWheelAdapter;
import com.obdania.genebook.wheelview.OnWheelChangedListener;
import com.obdania.genebook.wheelview.WheelView;

import java.util.List;

class YearChangedListener implements OnWheelChangedListener {
    final DateTimeWheelLayout owner;
    private final List largeMonths;
    private final List mediumMonths;

    YearChangedListener(DateTimeWheelLayout wheelDialog, List largeMonthList,
                        List mediumMonthList) {
        this.owner = wheelDialog;
        largeMonths = largeMonthList;
        mediumMonths = mediumMonthList;
    }

    @Override
    public void onChanged(WheelView monthWheel, int oldValue, int newValue) {
        int maxDay = 31;
        // newValue is the 0-based month index, so index 1 becomes month 2, which is in neither
        // list and takes the February branch.
        int selectedMonth = newValue + 1;
        if (largeMonths.contains(String.valueOf(selectedMonth))) {
            NumericWheelAdapter dayAdapter = new NumericWheelAdapter(1, maxDay);
            owner.dayWheel.setAdapter(dayAdapter);
        } else if (mediumMonths.contains(String.valueOf(selectedMonth))) {
            maxDay--;
            NumericWheelAdapter dayAdapter = new NumericWheelAdapter(1, maxDay);
            owner.dayWheel.setAdapter(dayAdapter);
            // Moving to a 30-day month while day 31 (index 30) is selected clamps the wheel to
            // index 29, day 30.
            if (owner.dayWheel.getCurrentItem() >= 30) {
                owner.dayWheel.setCurrentItem(29);
            }
        } else {
            // The year is recomputed from the year wheel on each change: index 104 with startYear
            // 1900 is 2004, divisible by 4 and not by 100, so February gets 29 days and indexes
            // above 28 clamp to 28.
            if (((owner.yearWheel.getCurrentItem() + owner.startYear) % 4 == 0 && (owner.yearWheel
                    .getCurrentItem() + owner.startYear) % 100 != 0)
                    || ((owner.yearWheel.getCurrentItem() + owner.startYear) % 400 == 0)) {
                maxDay -= 2;
                NumericWheelAdapter dayAdapter = new NumericWheelAdapter(1, maxDay);
                owner.dayWheel.setAdapter(dayAdapter);
                if (owner.dayWheel.getCurrentItem() > 28) {
                    owner.dayWheel.setCurrentItem(28);
                }
            } else {
                // A non-leap February gets 28 days, and indexes above 27 clamp to 27, the 28th.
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
