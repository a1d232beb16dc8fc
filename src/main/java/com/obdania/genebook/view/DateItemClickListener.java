/*
 * Handles a tap on a cell of the current month grid: it reads that cell's Date from the current
 * adapter and formats it as a day string.
 */
package com.obdania.genebook.view;

import android.view.View;
import android.widget.AdapterView;

import com.obdania.genebook.util.DateUtil;

import java.util.Date;

class DateItemClickListener implements AdapterView.OnItemClickListener
{

    final CalendarView calendarView;

    DateItemClickListener(CalendarView calendarView)
    {
        this.calendarView = calendarView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id)
    {

        Date selectDate = (Date) this.calendarView.currentAdapter.getItem(position);

        String str = DateUtil.formatDateDay(selectDate);

        Date now = new Date();

        // Only dates not after the present moment are reported to the activity; future cells do
        // nothing.
        if (!selectDate.after(now))
            this.calendarView.activity.onDateSelected(str);

    }

}
