/*
 * Builds a year/month/day picker from three WheelView controls inflated from a layout, seeded from
 * a "year-month-day" string read from an anchor TextView. The constructor sets the year range and
 * the current items, and sizes the day wheel to the selected month and leap-year status.
 * Afterward, two listeners keep the day wheel's length in step: MonthChangedListener is attached
 * to yearWheel and YearChangedListener to monthWheel. Both read this layout's public wheel fields
 * and startYear. The confirm, cancel and title views are exposed as public fields for the caller
 * to wire up.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.wheelview.NumericWheelAdapter;
import com.obdania.genebook.wheelview.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DateTimeWheelLayout extends RelativeLayout {
    public WheelView yearWheel;
    public WheelView monthWheel;
    public WheelView dayWheel;
    public TextView titleText;
    public LinearLayout sureButton;
    public LinearLayout cancelButton;
    /**
     * Bounds of the year wheel; startYear is also the offset the listeners add to a year-wheel
     * index to get a year.
     */
    public int startYear = 1900;
    public int endYear = 2050;

    public DateTimeWheelLayout(Context context) {
        super(context);
    }

    /**
     * anchor must be a TextView whose text splits on '-' into at least three integer parts, or the
     * cast, the array access or parseInt throws. includeLaterYears switches the year range from
     * startYear..current year to current year..endYear.
     */
    public DateTimeWheelLayout(Context context, View anchor, boolean includeLaterYears) {
        super(context);
        int minYear = startYear;
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int maxYear = currentYear;
        int maxMonth = 12;
        int maxDay = 31;
        // Months are kept as strings because membership is tested with String.valueOf(month); a
        // month in neither list (only 2 of 1..12) takes the February branch.
        String largeMonths[] = {"1", "3", "5", "7", "8", "10", "12"};
        String mediumMonths[] = {"4", "6", "9", "11"};
        List<String> largeMonthList = Arrays.asList(largeMonths);
        List<String> mediumMonthList = Arrays.asList(mediumMonths);

        // Attaching to this layout lets the findViewById calls on this find the wheels.
        View inflatedView = LayoutInflater.from(context).inflate(R.layout.time_layout, this, true);
        String initialDate = ((TextView) anchor).getText().toString();
        String[] dateParts = initialDate.split("-");

        yearWheel = (WheelView) findViewById(R.id.year);
        if (includeLaterYears) {
            minYear = currentYear;
            maxYear = endYear;
        }
        NumericWheelAdapter yearAdapter = new NumericWheelAdapter(minYear, maxYear);
        yearWheel.setAdapter(yearAdapter);
        yearWheel.setCyclic(true);
        yearWheel.setLabel("年");
        if (!includeLaterYears) {
            // The index is the year minus startYear, so "1985-06-15" selects item 85; this matches
            // the adapter because minYear equals startYear in this branch.
            yearWheel.setCurrentItem(Integer.parseInt(dateParts[0]) - startYear);
        } else {
            yearWheel.setCurrentItem(0);
        }

        monthWheel = (WheelView) findViewById(R.id.month);
        NumericWheelAdapter monthAdapter = new NumericWheelAdapter(1, maxMonth);
        monthWheel.setAdapter(monthAdapter);
        monthWheel.setCyclic(true);
        monthWheel.setLabel("月");
        monthWheel.setCurrentItem(Integer.parseInt(dateParts[1]) - 1);
        int selectedMonth = Integer.parseInt(dateParts[1]) - 1;
        int selectedYear = Integer.parseInt(dateParts[0]);

        dayWheel = (WheelView) findViewById(R.id.day);
        dayWheel.setCyclic(true);
        // The day wheel gets 31 days for large months and 30 for medium months. February gets 29
        // in a leap year (divisible by 4 but not 100, or by 400) and 28 otherwise; 2000 is leap,
        // 1900 is not.
        if (largeMonthList.contains(String.valueOf(selectedMonth + 1))) {
            NumericWheelAdapter dayAdapter = new NumericWheelAdapter(1, maxDay);
            dayWheel.setAdapter(dayAdapter);
        } else if (mediumMonthList.contains(String.valueOf(selectedMonth + 1))) {
            maxDay -= 1;
            NumericWheelAdapter dayAdapter = new NumericWheelAdapter(1, maxDay);
            dayWheel.setAdapter(dayAdapter);
            if (dayWheel.getCurrentItem() >= 30) {
                dayWheel.setCurrentItem(29);
            }
        } else {
            if ((selectedYear % 4 == 0 && selectedYear % 100 != 0) || (selectedYear % 400 == 0)) {
                maxDay -= 2;
                NumericWheelAdapter dayAdapter = new NumericWheelAdapter(1, maxDay);
                dayWheel.setAdapter(dayAdapter);
                if (dayWheel.getCurrentItem() > 29) {
                    dayWheel.setCurrentItem(29);
                }
            } else {
                maxDay -= 3;
                NumericWheelAdapter dayAdapter = new NumericWheelAdapter(1, maxDay);
                dayWheel.setAdapter(dayAdapter);
                if (dayWheel.getCurrentItem() > 28) {
                    dayWheel.setCurrentItem(28);
                }
            }
        }
        dayWheel.setLabel("日");
        // Set after the adapter so the 1-based day from the string becomes a 0-based index;
        // "...-15" selects item 14.
        dayWheel.setCurrentItem(Integer.parseInt(dateParts[2]) - 1);

        // Both listeners receive the same month lists, so all three places classify months
        // identically.
        MonthChangedListener monthListener = new MonthChangedListener(this, largeMonthList, mediumMonthList);
        YearChangedListener yearListener = new YearChangedListener(this, largeMonthList, mediumMonthList);
        yearWheel.addChangingListener(monthListener);
        monthWheel.addChangingListener(yearListener);

        // These views are looked up on the inflated view and left for the caller to attach click
        // handlers and a title to.
        sureButton = (LinearLayout) inflatedView.findViewById(R.id.btn_datetime_sure);
        cancelButton = (LinearLayout) inflatedView.findViewById(R.id.btn_datetime_cancel);
        titleText = (TextView) inflatedView.findViewById(R.id.btn_datetime_title);
    }
}
