/*
 * Backs a month grid of 42 day cells: six Monday-first weeks that start on or before the 1st of
 * the month given to the constructor. buildDates moves that Calendar in place to the grid start
 * and then past the last cell, so the caller's Calendar object ends up changed. getView builds
 * each cell from scratch: days outside the displayed month stay blank, today's cell is highlighted
 * and labelled, and future days are greyed with their text disabled. A marker image is added when
 * marks maps the day-of-month number to "true", and cells of the displayed month carry their Date
 * as the view tag.
 */
package com.obdania.genebook.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdania.genebook.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class CalendarAdapter extends BaseAdapter {
	private Calendar month;
	private Calendar selectedDate = Calendar.getInstance();
	private Calendar today = Calendar.getInstance();
	private int displayedMonth = 0;
	private Context context;
	/**功能显示月内有数据的日期*/
	private Map<String,String> marks;
	/** 日期数组*/
	ArrayList<java.util.Date> dates;
	Resources resources;

	public CalendarAdapter(Context c, Calendar monthCalendar,Map<String,String> marks) {
		// The Calendar reference is kept, not copied, and buildDates below moves it.
		month = monthCalendar;
		this.context = c;
		resources = context.getResources();
		dates = buildDates();
		this.marks = marks;
	}
	
	/**
	 * 比较两个年月日是否相等
	 * @param firstDate
	 * @param secondDate
	 * @return
	 */
	private Boolean isSameDay(Date firstDate,Date secondDate) {
		Boolean areEqualDays = false;

		// Compares by the deprecated local date fields rather than by timestamp, so two times on
		// the same local day are equal.
		if (firstDate.getYear() == secondDate.getYear()
				&& firstDate.getMonth() == secondDate.getMonth()
				&& firstDate.getDate() == secondDate.getDate()) {
			areEqualDays = true;
		}
		return areEqualDays;
	}
	
	/**
	 * Moves month to the grid start and records which month is on display.
	 * Example: if the 1st is a Wednesday (DAY_OF_WEEK 4), the offset is 2 and the grid begins on
	 * the Monday two days earlier. A Sunday 1st gives -1, which is replaced by 6 so the grid still
	 * begins on a Monday.
	 */
	private void moveToGridStart() {
		month.set(Calendar.DAY_OF_MONTH, 1);
		// Read after moving to the 1st and before stepping back, so it holds the requested month
		// even when the grid starts in the previous one.
		displayedMonth = month.get(Calendar.MONTH);
		int currentWeekDay = month.get(Calendar.DAY_OF_WEEK) - 2;

		if (currentWeekDay < 0) {
			currentWeekDay = 6;
		}
		// Adding a negative DAY_OF_WEEK amount steps back whole days across month and year
		// boundaries, just as DAY_OF_MONTH would.
		month.add(Calendar.DAY_OF_WEEK, -currentWeekDay);
	}
	
	private ArrayList<java.util.Date> buildDates() {
		moveToGridStart();
		ArrayList<java.util.Date> dates = new ArrayList<java.util.Date>();
    	// 42 cells always cover a month: at most 6 leading days plus 31 days is 37.
    	int itemsCount = 7 * 6;
    	for (int i = 1; i <= itemsCount; i++) {
    		// getTime returns a new Date each call, so every entry is its own snapshot while month
    		// keeps advancing.
    		dates.add(this.month.getTime());
    		month.add(Calendar.DAY_OF_MONTH, 1);
    	}
    	
    	return dates;
	}
	
	public void setSelectedDate(Calendar selectedDate) {
		this.selectedDate = selectedDate;
	}
	
	public void setMarks(Map<String,String> marks){
		// Existing cells show the new marks only after notifyDataSetChanged.
		this.marks = marks;
	}

	public int getCount() {
    	return dates.size();
	}

	public Object getItem(int position) {
    	return dates.get(position);
	}

	public long getItemId(int position) {
    	return position;
	}

	// create a new view for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so every call builds a new cell tree.
		RelativeLayout retval = new RelativeLayout(context);
		retval.setGravity(Gravity.CENTER);
		retval.setBackgroundColor(resources.getColor(R.color.white));
		/**线性布局显示日期和文字*/
		LinearLayout wapper = new LinearLayout(context);
		wapper.setGravity(Gravity.CENTER);
		
		wapper.setOrientation(LinearLayout.VERTICAL);
		wapper.setBackgroundColor(resources.getColor(R.color.white));

		Date d = (Date) getItem(position);
		
		Calendar locCal = Calendar.getInstance();
		locCal.setTime(d);

		TextView eventPlaceholder = new TextView(context);
		eventPlaceholder.setGravity(Gravity.CENTER_HORIZONTAL);
		eventPlaceholder.setTextSize(9);

		TextView dayView = new TextView(context);
		dayView.setGravity(Gravity.CENTER_HORIZONTAL);
		dayView.setTextColor(Color.BLACK);

		int dispDay = d.getDate();

		// Cells from the previous or next month keep empty text and no tag, so they show as blank
		// squares.
		if (locCal.get(Calendar.MONTH) == displayedMonth) {
			// today is captured when the adapter is created, so a long-lived adapter keeps
			// highlighting the day it was created on.
			Date evaluationDate = today.getTime();

			if (isSameDay(evaluationDate,d)) {
		   		wapper.setBackgroundColor(resources.getColor(R.color.event_center));
		   		
				eventPlaceholder.setText("TODAY!");
			}

			dayView.setText(String.valueOf(dispDay));

			// Compared with the moment getView runs, including time of day, not only the date.
			if (d.after(new Date())) {
				dayView.setTextColor(resources.getColor(R.color.huise));
				dayView.setEnabled(false);
			}
			retval.setTag(d);
		}

		wapper.addView(dayView,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		wapper.addView(eventPlaceholder,new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
		retval.addView(wapper,new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));

		// Keys are the unpadded day number, so the 5th looks up "5" and any value other than
		// "true" shows no marker; the month check stops a 5th from the next month from taking this
		// month's mark.
		if(locCal.get(Calendar.MONTH) == displayedMonth && "true".equals(marks.get("" + dispDay))) {
			ImageView imageView = new ImageView(context);
			imageView.setImageResource(R.drawable.calendar_data);
			
			RelativeLayout.LayoutParams temp_IV = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			// Both rules place the marker in the cell's bottom-right corner, over the date text.
			temp_IV.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    	temp_IV.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    	
	    	imageView.setLayoutParams(temp_IV);
		    
		    retval.addView(imageView);
		}

		return retval;
	}
	
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
