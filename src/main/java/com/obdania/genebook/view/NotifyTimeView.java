/*
 * An editor for a list of reminder times, with the times list as its model. refreshTimes mirrors
 * the list into one inflated row per entry in timesContainer, and adjustScrollHeight grows the
 * scroll area with the rows. In text form the entries' strings are joined by single spaces, or
 * written as "null" when empty; setValue reads that form and getValue writes it. The hour and
 * minute wheels are cyclic and start at 00. Cancel and OK handlers exist only after setListener.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.wheelview.NumericWheelAdapter;
import com.obdania.genebook.wheelview.WheelView;

import java.util.LinkedList;

public class NotifyTimeView extends LinearLayout {

	private Context context;
	LinearLayout timesContainer;

	LinearLayout wheelLayout;
	private LinearLayout rootLayout;
	private ScrollView scrollView;
	private TextView cancelButton;
	private TextView okButton;
	private ImageView addButton;
	private void initViews() {
		rootLayout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.genebook_diet_set_notify_time, this, true);
		
		timesContainer = (LinearLayout)rootLayout.findViewById(R.id.times);
		
		wheelLayout = (LinearLayout)rootLayout.findViewById(R.id.wheelLayout);
		scrollView = (ScrollView)rootLayout.findViewById(R.id.scroll);
		
		cancelButton = (TextView)rootLayout.findViewById(R.id.cancel);
		okButton = (TextView)rootLayout.findViewById(R.id.ok);
		addButton = (ImageView)rootLayout.findViewById(R.id.add);
		addButton.setOnClickListener(new NotifyTimeToggleListener(this));
		
		hourWheel = (WheelView)rootLayout.findViewById(R.id.hour);
		hourWheel.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
		hourWheel.setCyclic(true);
		hourWheel.setLabel("时");
		hourWheel.setCurrentItem(0);
		minuteWheel =(WheelView)rootLayout.findViewById(R.id.minute);
		minuteWheel.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		minuteWheel.setCyclic(true);
		minuteWheel.setLabel("分");
		minuteWheel.setCurrentItem(0);
	}
	
	WheelView hourWheel;
	WheelView minuteWheel;
	LinkedList<TimePoint> times = new LinkedList<TimePoint>();
	
	/**
	 * Reuses existing rows, adds or removes only the difference, then rebinds every row by
	 * position. With 3 rows and 1 time, the rows at index 1 and then 0 are removed, and the
	 * surviving row is rewritten below to match times.
	 */
	final void refreshTimes() {
		int currentChildCount = timesContainer.getChildCount();
		int size = times.size();
		if(size > currentChildCount) {
			for(int i = size - currentChildCount; i > 0; i--) {
				timesContainer.addView(createTimeItem());
				adjustScrollHeight();
			}
		} else if(size < currentChildCount) {
			for(int i = currentChildCount - size; i > 0; i--) {
				timesContainer.removeViewAt(i-1);
				adjustScrollHeight();
			}
		}
		int i = 0;
		for(TimePoint time : times) {
			View layout = timesContainer.getChildAt(i);
			TextView timeText = (TextView)layout.findViewById(R.id.timeText);
			timeText.setText(time.toString());
			View deleteButton = layout.findViewById(R.id.deleteTimes);
			// Each delete button carries the TimePoint it shows, updated on every refresh.
			deleteButton.setTag(time);
			i++;
		}
	}

	private RelativeLayout createTimeItem() {
		// Each row's remove listener is bound to that row view once, at creation.
		RelativeLayout item = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.genebook_diet_set_notify_time_textitem, null);
		ImageView deleteButton = (ImageView)item.findViewById(R.id.deleteTimes);
		deleteButton.setOnClickListener(new NotifyTimeRemoveListener(this, item));
		return item;
	}
	
	/**
	 * Below 5 rows, this measures the list with unspecified (0) specs and fixes the scroll view to
	 * that height. From the fifth row on, the height stays as last set, so the list scrolls
	 * instead of growing.
	 */
	final void adjustScrollHeight() {
		if(timesContainer.getChildCount() < 5) {
			timesContainer.measure(0,0);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,timesContainer.getMeasuredHeight());
			scrollView.setLayoutParams(layoutParams);
			rootLayout.requestLayout();
		}
	}
	
	public String getValue() {
		if(times.size() > 0) {
			StringBuilder sb = new StringBuilder("");
			for(TimePoint time : times) {
				sb.append(time.toString()).append(" ");
			}
			// Drops the trailing space, so two entries give their strings joined by one space.
			return sb.toString().substring(0, sb.length() -1);
		} else {
			return "null";
		}
	}
	
	NotifyCycleCallback listener;
	
	public void setListener(NotifyCycleCallback listener) {
		this.listener = listener;
		cancelButton.setOnClickListener(new NotifyTimeCancelListener(this));
		okButton.setOnClickListener(new NotifyTimeSaveListener(this));
	}
	
	public void setValue(String value) {
		// "null" leaves the current times untouched. On a parse failure the loop stops and keeps
		// the entries added before it, and the rows are still refreshed.
		if(!value.equals("null")) {
			String[] values = value.split(" ");
			times.clear();
			try {
				for(String str : values) {
					times.add(new TimePoint(this, str));
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			refreshTimes();
		}
	}
	
	public NotifyTimeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}
	
	public NotifyTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	public NotifyTimeView(Context context) {
		this(context, null);
	}
}
