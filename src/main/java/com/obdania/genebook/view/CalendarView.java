/*
 * Shows a month calendar: a year-month title, a seven-column weekday header and a ViewFlipper
 * holding day grids for the current, next and previous month, all built from displayCalendar. The
 * constructor loads four slide animations, inflates the layout, then runs initViews, which sets
 * displayCalendar and builds the grids. After that, initDisplayDate pins month and year and moves
 * displayCalendar back to the Monday of the month's first week. The month buttons flip the grids
 * and step month and year. The shared animation listener then rebuilds all three grids when the
 * slide ends.
 */
package com.obdania.genebook.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obdania.genebook.R;
import com.obdania.genebook.activity.GeneBookDataShowActivity;
import com.obdania.genebook.adapter.CalendarAdapter;
import com.obdania.genebook.util.DateTimeUtil;

import java.util.Calendar;
import java.util.Map;

public class CalendarView extends LinearLayout
{

	// Calendar 当前日期
	Calendar today = Calendar.getInstance();
	// Calendar 显示日期
	Calendar displayCalendar = Calendar.getInstance();
	// Calendar 临时保存日期
	Calendar savedCalendar = Calendar.getInstance();
	/**
	 * Zero-based month and the year, kept apart from displayCalendar because initDisplayDate may
	 * shift that calendar into the prior month; advanceMonth and retreatMonth step these and
	 * rebuild displayCalendar from them.
	 */
	private int month = 0;
	private int year = 0;

	TextView monthText;
	GridView weekHeaderGrid;
	ViewFlipper calendarFlipper;

	private GridView previousGrid;
	private GridView currentGrid;
	private GridView nextGrid;

	private CalendarAdapter previousAdapter;
	CalendarAdapter currentAdapter;
	private CalendarAdapter nextAdapter;

	/**
	 * Applied to today and displayCalendar in initCalendars; the weekday offset in initDisplayDate
	 * also treats Monday as the first column.
	 */
	int firstDayOfWeek = Calendar.MONDAY;

	Animation slideLeftIn, slideLeftOut, slideRightIn, slideRightOut;
	/**
	 * One listener is shared by all four slide animations, so every month change ends in
	 * refreshGrids.
	 */
	Animation.AnimationListener animationListener = new CalendarAnimationListener(this);
	GeneBookDataShowActivity activity;
	// 选择的日期
	AdapterView.OnItemClickListener itemClickListener = new DateItemClickListener(this);
	/**
	 * Marks handed to each grid adapter when refreshGrids builds them; setData replaces the map
	 * but updates only the current adapter.
	 */
	Map<String, String> dataMap;

	public CalendarView(GeneBookDataShowActivity activity,
			Map<String, String> dataMap)
	{
		super(activity);

		this.dataMap = dataMap;
		this.activity = activity;
		this.slideLeftIn = AnimationUtils.loadAnimation(activity, R.anim.slide_left_in);
		this.slideLeftOut = AnimationUtils.loadAnimation(activity, R.anim.slide_left_out);
		this.slideRightIn = AnimationUtils.loadAnimation(activity, R.anim.slide_right_in);
		this.slideRightOut = AnimationUtils.loadAnimation(activity, R.anim.slide_right_out);

		slideLeftIn.setAnimationListener(this.animationListener);
		slideLeftOut.setAnimationListener(this.animationListener);
		slideRightIn.setAnimationListener(this.animationListener);
		slideRightOut.setAnimationListener(this.animationListener);

		// 初始化Layout
		LayoutInflater.from(activity).inflate(R.layout.genebook_calendar, this, true);

		// Must follow inflation because initViews finds its children by id, and initDisplayDate
		// writes to the monthText that initViews sets.
		initViews();
		initDisplayDate();
	}

	private void setupTitleGrid()
	{
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);

		weekHeaderGrid.setLayoutParams(params);
		weekHeaderGrid.setNumColumns(7);// 设置列数
		weekHeaderGrid.setGravity(Gravity.CENTER_VERTICAL);
		weekHeaderGrid.setVerticalSpacing(0);
		weekHeaderGrid.setHorizontalSpacing(0);
		weekHeaderGrid.setClickable(false);
		weekHeaderGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		WeekTitleAdapter titleAdapter = new WeekTitleAdapter(this, this.activity);
		weekHeaderGrid.setAdapter(titleAdapter);
	}

	/** 建立表格 */
	private GridView createGrid()
	{
		GridView gv = new GridView(this.activity);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		gv.setLayoutParams(params);
		gv.setNumColumns(7);// 设置列数
		gv.setGravity(Gravity.CENTER); // 居中对齐
		gv.setVerticalSpacing(1);
		gv.setHorizontalSpacing(1);
		gv.setBackgroundColor(getResources().getColor(R.color.bg));
		return gv;
	}

	/** 处理月份增加 */
	final void advanceMonth()
	{
		// 处理月份变化
		month++;
		// Wraps past December: month 11 becomes 12, so it resets to 0 and the year goes up by one.
		if (month == 12)
		{
			month = 0;
			year = year + 1;
		}
		// 处理日期变化
		this.displayCalendar.set(Calendar.DATE, 1);
		// Day pinned to 1, with month and year taken from the tracked fields, so a displayCalendar
		// that was shifted into the prior month, or that carries a day such as 31, lands on the
		// first of the target month.
		this.displayCalendar.set(Calendar.MONTH, month);
		this.displayCalendar.set(Calendar.YEAR, year);
	}

	/** 处理月份减少 */
	final void retreatMonth()
	{
		// 处理月份变化
		month--;
		// Wraps before January: month 0 becomes -1, so it resets to 11 and the year goes down by
		// one.
		if (month == -1)
		{
			month = 11;
			year = year - 1;
		}
		// 处理日期变化
		this.displayCalendar.set(Calendar.DATE, 1);
		this.displayCalendar.set(Calendar.MONTH, month);
		this.displayCalendar.set(Calendar.YEAR, year);
	}

	private void initDisplayDate()
	{
		// 设置本月第一天
		this.displayCalendar.set(Calendar.DATE, 1);
		// 获取月
		this.month = this.displayCalendar.get(Calendar.MONTH);
		// 获取年
		this.year = this.displayCalendar.get(Calendar.YEAR);
		String txdate = this.displayCalendar.get(Calendar.YEAR) + "-"
				+ DateTimeUtil.padZero(this.displayCalendar.get(Calendar.MONTH) + 1 + "");
		this.monthText.setText(txdate);
		// 设置本月第1天是星期几
		int firstDayWeek = this.displayCalendar.get(Calendar.DAY_OF_WEEK) - 2;// 星期天是1
		// Converts Calendar.DAY_OF_WEEK (Sunday 1, Monday 2) to days since Monday: a Wednesday
		// first day gives 4 - 2 = 2, while Sunday gives -1 and is mapped to 6.
		if (firstDayWeek < 0)
		{ // 如果第一天是星期天
			firstDayWeek = 6;
		}
		// Steps back to the Monday that starts the first week, for example 2 days for a Wednesday,
		// so displayCalendar can then fall in the previous month.
		this.displayCalendar.add(Calendar.DATE, -firstDayWeek);// 跳动指定天数
	}

	public void initViews()
	{
		// 月份文字
		this.monthText = (TextView) this.findViewById(R.id.calendarText);
		this.monthText.setTextColor(Color.BLACK);

		// 星期栏
		this.weekHeaderGrid = (GridView) this.findViewById(R.id.calendarTitile);

		// 日历
		this.calendarFlipper = (ViewFlipper) this.findViewById(R.id.calendarView);

		// 设置事件
		((LinearLayout) this.findViewById(R.id.nextMonth)).setOnClickListener(new NextMonthClickListener(this));
		((LinearLayout) this.findViewById(R.id.previousMonth)).setOnClickListener(new PreviousMonthClickListener(this));

		this.displayCalendar = this.initCalendars();
		// 建立标题星期栏
		this.setupTitleGrid();
		// 建立日历栏
		this.refreshGrids();
	}

	public void setData(Map<String, String> dataMap)
	{
		this.dataMap = dataMap;
		// Only the current adapter gets the new marks; the previous and next grids pick up the new
		// map on the next refreshGrids.
		this.currentAdapter.setMarks(dataMap);
		// 重置数据
		this.currentAdapter.notifyDataSetChanged();
	}

	/** 建立日历栏 */
	public void refreshGrids()
	{
		// Three copies of displayCalendar, so the month offsets below never move displayCalendar
		// itself.
		Calendar previousCalendar = Calendar.getInstance();
		Calendar currentCalendar = Calendar.getInstance();
		Calendar nextCalendar = Calendar.getInstance();
		previousCalendar.setTime(this.displayCalendar.getTime());
		currentCalendar.setTime(this.displayCalendar.getTime());
		nextCalendar.setTime(this.displayCalendar.getTime());

		this.previousGrid = this.createGrid();
		previousCalendar.add(Calendar.MONTH, -1);
		this.previousAdapter = new CalendarAdapter(this.activity, previousCalendar, this.dataMap);
		this.previousGrid.setAdapter(this.previousAdapter);

		this.currentGrid = this.createGrid();
		this.currentAdapter = new CalendarAdapter(this.activity, currentCalendar, this.dataMap);
		this.currentGrid.setAdapter(this.currentAdapter);
		this.currentGrid.setOnItemClickListener(this.itemClickListener);

		this.nextGrid = this.createGrid();
		nextCalendar.add(Calendar.MONTH, 1);
		this.nextAdapter = new CalendarAdapter(this.activity, nextCalendar, this.dataMap);
		this.nextGrid.setAdapter(this.nextAdapter);

		// 把三个表格加入到Flipper
		if (this.calendarFlipper.getChildCount() != 0)
		{ // 如果子view数不为0 清空
			// Clearing first keeps exactly three children in the flipper after each rebuild.
			this.calendarFlipper.removeAllViews();
		}
		// Order is current, next, previous: from child 0, showNext reveals the next-month grid and
		// showPrevious wraps to the last child, the previous-month grid.
		this.calendarFlipper.addView(this.currentGrid);
		this.calendarFlipper.addView(this.nextGrid);
		this.calendarFlipper.addView(this.previousGrid);

		// 设置月份文字
		String txdate = this.displayCalendar.get(Calendar.YEAR) + "-"
				+ DateTimeUtil.padZero(this.displayCalendar.get(Calendar.MONTH) + 1 + "");
		this.monthText.setText(txdate);
	}

	/**
	 * 初始化Calendar
	 */
	public Calendar initCalendars()
	{
		// 取得当前系统时间
		today.setTimeInMillis(System.currentTimeMillis());
		today.setFirstDayOfWeek(this.firstDayOfWeek);
		
		// A zero savedCalendar time takes the current clock; any other savedCalendar time is
		// copied into displayCalendar.
		if (this.savedCalendar.getTimeInMillis() == 0)
		{
			// 取得当前系统时间
			this.displayCalendar.setTimeInMillis(System.currentTimeMillis());
			this.displayCalendar.setFirstDayOfWeek(this.firstDayOfWeek);
		}
		else
		{
			this.displayCalendar.setTimeInMillis(this.savedCalendar.getTimeInMillis());
			this.displayCalendar.setFirstDayOfWeek(this.firstDayOfWeek);
		}
		return displayCalendar;
	}

}
