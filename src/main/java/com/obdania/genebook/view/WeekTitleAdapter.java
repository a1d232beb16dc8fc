/*
 * Supplies the seven weekday headings of the calendar as one centred TextView per string resource
 * in WEEK_NAMES. The adapter is display-only: every position is disabled, getItem resolves the
 * heading text through the stored Context, and getView builds or reuses a plain TextView styled in
 * code rather than inflated from a layout.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdania.genebook.R;

/**
 * 日历表头：星期一到星期日七个格子，与日历表格一样从星期一开始。
 */
class WeekTitleAdapter extends BaseAdapter {

	private static final int[] WEEK_NAMES = { R.string.d_week1, R.string.d_week2, R.string.d_week3,
			R.string.d_week4, R.string.d_week5, R.string.d_week6, R.string.d_week7 };

	final CalendarView calendarView;
	private final Context context;

	WeekTitleAdapter(CalendarView calendarView, Context context) {
		this.calendarView = calendarView;
		this.context = context;
	}

	@Override
	public int getCount() {
		return WEEK_NAMES.length;
	}

	@Override
	public Object getItem(int position) {
		return context.getString(WEEK_NAMES[position]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Returning false for every position makes the headings neither clickable nor selectable
		// in the grid.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled TextView is reused as it is; its layout params, padding, colour and text are
		// all set again below, so nothing from its previous position carries over.
		TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		// 6 dp converted to pixels for the screen density, used as the top and bottom padding.
		int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
				context.getResources().getDisplayMetrics()));
		textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		textView.setPadding(0, padding, 0, padding);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(context.getResources().getColor(R.color.textcolor));
		textView.setText(WEEK_NAMES[position]);
		return textView;
	}
}
