/*
 * A reminder-cycle picker with three modes: every day (1), workdays (2) and custom days (3).
 * Tapping one of the three rows sets cycleMode, and updateState redraws the backgrounds, the check
 * icons and, for custom mode, the row of day buttons. The choice travels as a "mode#days" string:
 * setValue parses it into cycleMode and selectedDays, getValue writes it back, and getDisplayText
 * gives the matching label. Cancel and OK handlers exist only after setListener.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdania.genebook.R;

import java.util.LinkedHashSet;

public class NotifyCycleView extends LinearLayout implements View.OnClickListener {

	private Context context;
	private RelativeLayout dayLayout;
	private ImageView dayCycleIcon;
	private RelativeLayout workLayout;
	private ImageView workDayCycleIcon;
	private RelativeLayout nativeLayout;
	private ImageView userCycleIcon;
	private LinearLayout userCycleLayout;
	
	private TextView cancelButton;
	
	private TextView okButton;
	private int dayBgColor;
	private int dayAddBgColor;
	//1 每天 2 工作日 3 自定义
	private int cycleMode = 1;
	/**
	 * Keeps insertion order, so getValue lists days in the order they were added; duplicates
	 * collapse into one.
	 */
	LinkedHashSet<Integer> selectedDays;

	private void initViews() {
		View rootView = LayoutInflater.from(context).inflate(R.layout.genebook_diet_set_notify_cycle, this, true);
		
		dayCycleIcon = (ImageView)rootView.findViewById(R.id.dayCycle);
		dayLayout = (RelativeLayout)rootView.findViewById(R.id.dayLayout);
		dayLayout.setOnClickListener(this);
		
		workDayCycleIcon = (ImageView)rootView.findViewById(R.id.workDayCycle);
		workLayout = (RelativeLayout)rootView.findViewById(R.id.workLayout);
		workLayout.setOnClickListener(this);
		
		userCycleIcon = (ImageView)rootView.findViewById(R.id.userCycle);
		nativeLayout = (RelativeLayout)rootView.findViewById(R.id.nativeLayout);
		nativeLayout.setOnClickListener(this);
		
		cancelButton = (TextView)rootView.findViewById(R.id.cancel);
		okButton = (TextView)rootView.findViewById(R.id.ok);
		userCycleLayout = (LinearLayout)rootView.findViewById(R.id.userCycleLayout);
		// cycleDayClickListener is set by a field initializer, and field initializers run before
		// the constructor body that calls initViews, so it already exists here.
		rootView.findViewById(R.id.cycleDay0).setOnClickListener(cycleDayClickListener);
		rootView.findViewById(R.id.cycleDay1).setOnClickListener(cycleDayClickListener);
		rootView.findViewById(R.id.cycleDay2).setOnClickListener(cycleDayClickListener);
		rootView.findViewById(R.id.cycleDay3).setOnClickListener(cycleDayClickListener);
		rootView.findViewById(R.id.cycleDay4).setOnClickListener(cycleDayClickListener);
		rootView.findViewById(R.id.cycleDay5).setOnClickListener(cycleDayClickListener);
		rootView.findViewById(R.id.cycleDay6).setOnClickListener(cycleDayClickListener);
		selectedDays = new LinkedHashSet<Integer>();
		dayBgColor = getResources().getColor(R.color.dietHomeBg);
		dayAddBgColor = getResources().getColor(R.color.dietHomeAddBg);
	}
	
	/**
	 * The chosen row gets dayAddBgColor, or the selected rounded-top drawable for the daily row,
	 * and the other rows get dayBgColor; only the chosen icon is visible. Any mode other than 2 or
	 * 3 is drawn, written and labelled as daily in every method.
	 */
	private void updateState() {
		if(cycleMode == 3) { //self
			dayLayout.setBackgroundResource(R.drawable.shape_rounded_top);
			workLayout.setBackgroundColor(dayBgColor);
			nativeLayout.setBackgroundColor(dayAddBgColor);
			dayCycleIcon.setVisibility(View.INVISIBLE);
			workDayCycleIcon.setVisibility(View.INVISIBLE);
			userCycleIcon.setVisibility(View.VISIBLE);
			userCycleLayout.setVisibility(View.VISIBLE);
			markSelectedDays();
		} else if(cycleMode == 2) {//workday
			dayLayout.setBackgroundResource(R.drawable.shape_rounded_top);
			workLayout.setBackgroundColor(dayAddBgColor);
			nativeLayout.setBackgroundColor(dayBgColor);
			dayCycleIcon.setVisibility(View.INVISIBLE);
			workDayCycleIcon.setVisibility(View.VISIBLE);
			userCycleIcon.setVisibility(View.INVISIBLE);
			userCycleLayout.setVisibility(View.GONE);
		} else {//day
			dayLayout.setBackgroundResource(R.drawable.shape_rounded_top_selected);
			workLayout.setBackgroundColor(dayBgColor);
			nativeLayout.setBackgroundColor(dayBgColor);
			dayCycleIcon.setVisibility(View.VISIBLE);
			workDayCycleIcon.setVisibility(View.INVISIBLE);
			userCycleIcon.setVisibility(View.INVISIBLE);
			userCycleLayout.setVisibility(View.GONE);
		}
	}
	
	private void markSelectedDays() {
		for(Integer day : selectedDays) {
			// Days are 1-based: day 1 marks child 0, so stored days must lie between 1 and the
			// layout's child count.
			TextView dayView = (TextView)userCycleLayout.getChildAt(day-1);
			dayView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.diet_time_day_selected);
		}
	}
	
	public String getValue() {
		if(cycleMode == 3) {
			StringBuilder value = new StringBuilder("");
			value.append(cycleMode).append("#");
			if(selectedDays.size() > 0) {
				for(Integer day : selectedDays) {
					value.append(day).append(",");
				}
				// Drops the trailing comma: selectedDays {2, 5} builds "3#2,5," and returns
				// "3#2,5".
				return value.toString().substring(0, value.length() -1);
			} else {
				// An empty custom selection is written as "3#null", which setValue reads back as
				// leaving the days untouched.
				return value.append("null").toString();
			}
		} else if(cycleMode == 2) {
			return "2#2,3,4,5,6";
		} else {
			return "1#1,2,3,4,5,6,7";
		}
	}
	
	NotifyCycleCallback listener;
	
	public void setListener(NotifyCycleCallback listener) {
		this.listener = listener;
		cancelButton.setOnClickListener(new NotifyCycleCancelListener(this));
		okButton.setOnClickListener(new NotifyCycleSureListener(this));
	}
	
	public void setValue(String value) {
		try {
			String[] values = value.split("#");
			// A non-numeric mode throws before cycleMode changes, so the old mode stays, and
			// updateState still runs. In mode 3 the text must contain "#".
			cycleMode  = Integer.valueOf(values[0]);
			// Days are replaced only for mode 3 with a real list; other modes keep the previous
			// custom days. If a day fails to parse, the days before it remain, so "3#2,x,5" leaves
			// {2}.
			if(cycleMode == 3 && !values[1].equals("null")) {
				selectedDays.clear();
				String[] days = values[1].split(",");
				for(String day : days) {
					selectedDays.add(Integer.valueOf(day));
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		updateState();
	}
	
	public String getDisplayText() {
		if(cycleMode == 3) {
			return context.getString(R.string.d_cycle_alternative);
		} else if(cycleMode == 2) {
			return context.getString(R.string.d_cycle_workday);
		} else {
			return context.getString(R.string.d_cycle_day);
		}
	}
	
	private NotifyCycleDayClickListener cycleDayClickListener = new NotifyCycleDayClickListener(this);
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		// A click from any other id leaves the mode as it is but still redraws.
		case R.id.dayLayout : cycleMode = 1; break;
		case R.id.workLayout : cycleMode = 2; break;
		case R.id.nativeLayout : cycleMode = 3; break;
		}
		updateState();
	}

	public NotifyCycleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}
	
	public NotifyCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	
	/**
	 * Delegates to the two-argument constructor, so the view is inflated only once.
	 */
	public NotifyCycleView(Context context) {
		this(context, null);
	}
}
