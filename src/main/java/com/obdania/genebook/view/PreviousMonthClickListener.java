/*
 * Handles a tap on the previous-month control: it sets right-slide animations, flips the
 * ViewFlipper back, steps the tracked month back, then asks the activity to load that month's
 * data.
 */
package com.obdania.genebook.view;

import android.view.View;

import java.util.Calendar;

class PreviousMonthClickListener implements View.OnClickListener
{

    final CalendarView calendarView;

    PreviousMonthClickListener(CalendarView calendarView)
    {
        this.calendarView = calendarView;
    }

    @Override
    public void onClick(View arg0)
    {
        calendarView.calendarFlipper.setInAnimation(calendarView.slideRightIn);
        calendarView.calendarFlipper.setOutAnimation(calendarView.slideRightOut);
        calendarView.calendarFlipper.showPrevious();
        calendarView.retreatMonth();

        // The key is the year, a dash and the two-digit one-based month, read after retreatMonth
        // has moved displayCalendar to the earlier month.
        this.calendarView.activity.loadCalendarData("" + this.calendarView.displayCalendar.get(Calendar.YEAR) + "-"
                + String.format("%02d", this.calendarView.displayCalendar.get(Calendar.MONTH) + 1));
    }

}
