/*
 * Handles a tap on the next-month control: it sets left-slide animations, flips the ViewFlipper
 * forward, advances the tracked month, then asks the activity to load that month's data.
 */
package com.obdania.genebook.view;

import android.view.View;

import java.util.Calendar;

class NextMonthClickListener implements View.OnClickListener
{

    final CalendarView calendarView;

    NextMonthClickListener(CalendarView calendarView)
    {
        this.calendarView = calendarView;
    }

    @Override
    public void onClick(View arg0)
    {
        calendarView.calendarFlipper.setInAnimation(calendarView.slideLeftIn);
        calendarView.calendarFlipper.setOutAnimation(calendarView.slideLeftOut);
        calendarView.calendarFlipper.showNext();
        calendarView.advanceMonth();

        // The key is the year, a dash and the two-digit one-based month, read after advanceMonth
        // has moved displayCalendar to the new month.
        this.calendarView.activity.loadCalendarData("" + this.calendarView.displayCalendar.get(Calendar.YEAR) + "-"
                + String.format("%02d", this.calendarView.displayCalendar.get(Calendar.MONTH) + 1));

    }

}
