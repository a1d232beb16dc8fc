/*
 * Drives a health-data browser screen: a sliding drawer lists measurement types, and the main pane
 * lists the chosen types and plots charts for a time window picked by five tabs (mode 0 week, 1
 * month, 2 day, 3 year, 4 default). The user's picks come from the comma-separated "dataIndex"
 * preference and become DataBrowserEntry rows. loadData hands the current day, that list and the
 * mode to DataBrowserLoadTask and locks the controls, and showContent unlocks them. Each
 * build*Chart method cuts its readings down to one point per run of same-day (same-hour in day
 * mode) readings, maps dates to x positions for the mode, adds flat reference lines and fixes the
 * y-range before passing arrays to the builder from LoadingDialogs. The mode, the per-mode
 * calendars and startDate/endDate are shared state that every chart builder reads.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.dslv.DragSortListView;
import com.obdania.genebook.pojo.BaseMeasure;
import com.obdania.genebook.pojo.Indexed;
import com.obdania.genebook.pojo.Lipids;
import com.obdania.genebook.pojo.SimpleItem;
import com.obdania.genebook.pojo.TreeItem;
import com.obdania.genebook.pojo.VipBloodSugar;
import com.obdania.genebook.pojo.VipBloodpressure;
import com.obdania.genebook.pojo.VipFat;
import com.obdania.genebook.pojo.VipOxygen;
import com.obdania.genebook.pojo.VipWeight;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.sildingmenu.view.MenuListener;
import com.obdania.genebook.sildingmenu.view.SlidingMenu;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.util.LoadingDialogs;
import com.obdania.genebook.util.ShareHelper;
import com.obdania.genebook.util.ViewBitmapUtil;

import hirondelle.date4j.DateTime;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener itself, so every button and tab registered in initViews routes
 * to onClick, which dispatches on the view id.
 */
public class GeneBookDatabrowserActivity extends GeneBookAbstrackActivity
		implements View.OnClickListener{
	/**
	 * Overlay made visible by loadData while a load runs and hidden again by showContent;
	 * initViews hides it at start.
	 */
	private LinearLayout loadingLayout;
	/**
	 * Mode codes for three of the tabs; year and default are the bare literals 3 and 4 wherever
	 * the code branches on mode.
	 */
	private static final int modeWeek = 0;
	private static final int modeMonth = 1;
	private static final int modeDay = 2;// 日
	private TextView weekView;
	private TextView monthView;
	private TextView yearView;
	private TextView dateHeadView;
	private TextView defaultView;
	private TextView dayView;

	/**
	 * Holds the drawer and the content view; initViews sets its sizes, both views and the menu
	 * listener.
	 */
	SlidingMenu slidingMenu;
	/**
	 * Rows of the drawer list, passed by reference to menuAdapter; collapsed group items are kept
	 * out of it and stored in menuGroups instead.
	 */
	List<Indexed> menuItems = new ArrayList<Indexed>();
	/**
	 * Items hidden under each drawer group, keyed 0, 1 and 2, the same numbers given to the
	 * groups' SimpleItem headers.
	 */
	Map<Integer, List<Indexed>> menuGroups = new HashMap<Integer, List<Indexed>>();
	DataBrowserMenuAdapter menuAdapter;
	/**
	 * Rows of the main list, one per name in dataIndex and in that order; the same list object
	 * goes to DataBrowserAdapter, and add() reads its first entry.
	 */
	List<DataBrowserEntry> dataItems = new ArrayList<DataBrowserEntry>();
	DataBrowserAdapter dataAdapter;

	private ListView leftList;
	DragSortListView dataList;
	/**
	 * Label of the expander row placed under each drawer group; filled in initViews, which runs
	 * before buildMenu reads it.
	 */
	String openMenuText = "";
	String closeMenuText = "";
	
	/**
	 * Created in initViews and consulted before anything else for every touch in
	 * dispatchTouchEvent.
	 */
	private GestureDetector gestureDetector;

	/**
	 * Unit labels loaded from string resources in initViews; each chart builder passes one of them
	 * to setUnit.
	 */
	String pulseUnit;
	String percentUnit;
	String mlUnit;
	String kgUnit;
	String umolUnit;
	String gUnit;
	String mmolUnit;
	String mmHgUnit;
	String meterUnit;
	String kmUnit;
	String kmhUnit;
	String kmmUnit;
	String ngmlUnit;
	/**
	 * Weight reference lines, recomputed on every buildWeightChart call from the stored height.
	 */
	private double upperWeightLine;
	private double lowerWeightLine;

	/**
	 * Count of drawer items marked selected while buildMenu applies dataIndex.
	 */
	int selectedCount = 0;

	private ImageView prevDayButton;
	ImageView nextDayButton;
	ImageView shareButton;
	ImageView drawerButton;
	private ImageView refreshButton;
	/**
	 * Tab colours: the active tab gets colorDark as background and colorLight as text, every other
	 * tab the reverse.
	 */
	private int colorLight;
	private int colorDark;
	private String yearUnit;
	private String monthUnit;
	private String dayUnit;

	/**
	 * One calendar per mode so each tab keeps its own position; setMode points currentCalendar at
	 * one of them, so shiftDate moves that mode's calendar in place and the position survives
	 * switching tabs and back.
	 */
	private Calendar dayCalendar;
	private Calendar monthCalendar;
	private Calendar yearCalendar;
	private Calendar weekCalendar;
	private ShareHelper shareHelper;
	/**
	 * User preferences, assigned in onCreate before initViews because loadUserAge and buildMenu
	 * read them.
	 */
	SharedPreferences prefs;
	/**
	 * Gender code from "user_gender", default "1"; buildBodyFatChart uses its first set of lines
	 * only when this equals "1".
	 */
	private String gender = "";
	/**
	 * Whole years computed by loadUserAge; buildBodyFatChart uses other fat lines when it is above
	 * 30.
	 */
	private int age = 0;
	/**
	 * Index 0 holds d_week7 and indexes 1 to 6 hold d_week1 to d_week6.
	 */
	private String[] weekNames = new String[7];

	/**
	 * Calendar the header and loadData read; it starts as its own instance, which the default mode
	 * keeps because setMode(4) does not reassign it.
	 */
	private Calendar currentCalendar = Calendar.getInstance();;
	/**
	 * Starts at -1 so the first setMode(4) in initViews is not cut short by setMode's same-mode
	 * check.
	 */
	int mode = -1;
	boolean isLoaded = false;
	/**
	 * Comma-separated type names such as "weight"; loadData hands the string to the load task as
	 * it is.
	 */
	String dataIndex = "";
	/**
	 * 血氧值告警阈值
	 */
	private double oxygenStdLine = 89;
	/**
	 * Readings below this are drawn at this value, and when the axis would reach below it a second
	 * line is drawn here and the axis floor goes 2 below it.
	 */
	private double oxygenLowLine = 71;
	/**
	 * 血压告警阈值
	 */
	private double systolicLine = 130;
	/**
	 * Systolic and diastolic reference lines drawn by buildBloodPressureChart; the axis is kept 5
	 * beyond each.
	 */
	private double diastolicLine = 85;

	/**
	 * 血糖告警阈值
	 */
	private double fastingGlucoseLine = 7.81;
	/**
	 * Both lines are drawn by buildBloodSugarChart; glucoseLine sets the lower axis bound and
	 * fastingGlucoseLine the upper one.
	 */
	private double glucoseLine = 6.01;
	/**
	 * Ceiling for plotted glucose values: larger readings are drawn at 21, and an extra line
	 * appears at 21 when the axis would pass it.
	 */
	private double sugarLimit = 21;

	/**
	 * 血脂告警阈值
	 */
	private double totalCholLine = 5.2;
	/**
	 * Reference lines for the two series of buildLipidsChart.
	 */
	private double triglycerideLine = 1.7;
	/**
	 * Ceiling for plotted lipid values, used the same way as sugarLimit.
	 */
	private double lipidLimit = 21;

	/**
	 * Start of the shown window; with endDate it gives every chart its day count, rangeFor input,
	 * mode-4 x positions and the builder's date setters.
	 */
	Date startDate = new Date();

	Date endDate = new Date();
	
	/**
	 * Assigned to slidingMenu.menuListener in initViews.
	 */
	private MenuListener menuListener = new DrawerMenuStateListener(this);
	
	/**
	 * Charts one body-composition series between an upper line value1 and a lower line value2:
	 * type 0 plots getFat, 1 plots getBmi and 2 plots getBw. The chart titles for the two lines
	 * are fixed strings, and the y-axis is stretched so both lines stay in view; for example with
	 * value1 20, an adjusted maximum below 20 becomes 21.
	 */
	private View buildFatChart(int type, String yLabel, String valueLabel,
			String lineLabel, double value1, double value2,
			List<VipFat> dataList) {
		List<double[]> xSet = new ArrayList<double[]>();
		List<double[]> ySet = new ArrayList<double[]>();
		// Three series in this order: readings, upper line, lower line; titles and colors must
		// keep the order of xSet and ySet.
		String[] titles = new String[] { valueLabel, "偏高分界线", "偏低分界线" };
		
		int[] colors = new int[] {
				getResources().getColor(R.color.redline),
				getResources().getColor(R.color.redline), Color.parseColor("#b3c6e3") };
		List<VipFat> list = new ArrayList<VipFat>();
		VipFat pre = null;
		// keep one reading per day (per hour in day mode), skipping the first entry
		if (mode != modeDay) {
			// Merges readings from the same calendar day by comparing each one only with pre, the
			// last kept reading, so same-day readings must be adjacent to merge; e.g. fat 22, 25,
			// 24 on one day keeps just 25.
			for (int j = 1; j < dataList.size(); j++) {
				VipFat ps = dataList.get(j);
				if (pre != null
						&& DateUtil.formatDateDay(ps.getCreateTime()).equals(
								DateUtil.formatDateDay(pre.getCreateTime()))) {
					// Type 0 keeps the reading with the higher getFat; any other type keeps the
					// one with the lower getWater.
					if (type == 0) {
						if (ps.getFat() > pre.getFat()) {
							list.remove(pre);
							list.add(ps);
						} else {
							// Setting ps back to pre keeps pre on the surviving reading, so the
							// next same-day reading is compared with the winner rather than the
							// dropped one.
							ps = pre;
						}
					} else {
						if (ps.getWater() < pre.getWater()) {
							list.remove(pre);
							list.add(ps);
						} else {
							ps = pre;
						}
					}
				} else {
					list.add(ps);
				}
				pre = ps;
			}
		} else {
			for (int j = 1; j < dataList.size(); j++) {
				VipFat ps = dataList.get(j);
				// Day mode compares only the hour field, so readings taken in the same hour merge.
				if (pre != null
						&& ps.getCreateTime().getHours() == pre.getCreateTime()
								.getHours()) {
					if (type == 0) {
						if (ps.getFat() > pre.getFat()) {
							list.remove(pre);
							list.add(ps);
						} else {
							ps = pre;
						}
					} else {
						if (ps.getWater() < pre.getWater()) {
							list.remove(pre);
							list.add(ps);
						} else {
							ps = pre;
						}
					}
				} else {
					list.add(ps);
				}
				pre = ps;
			}
		}

		int dataCount = list.size();
		// Window length in days, passed to rangeFor and setDays.
		int days = DateUtil.daysDiffExact(startDate, endDate);

		double[] xValues = new double[dataCount];
		double[] yValues = new double[dataCount];
		double yMax = 0;
		// Starts at 100000 so the first real reading becomes the minimum.
		double yMin = 1000 * 100;

		for (int j = 0; j < dataCount; j++) {
			VipFat ps = list.get(j);
			try {
				// x is the weekday in week mode, the day of month in month mode, the day of year
				// in mode 3, the hour in day mode and the days since startDate in mode 4.
				if (mode == modeWeek) {
					DateTime beginTime = new DateTime(DateUtil.formatDateDay(ps
							.getCreateTime()));
					xValues[j] = beginTime.getWeekDay();

				} else if (mode == modeMonth) {
					xValues[j] = DateTimeUtil.getDay(DateUtil.formatDateDay(ps
							.getCreateTime()));
				} else if (mode == 3) {
					DateTime beginTime = new DateTime(DateUtil.formatDateDay(ps
							.getCreateTime()));
					xValues[j] = beginTime.getDayOfYear();
				} else if (mode == modeDay) {
					xValues[j] = ps.getCreateTime().getHours();
				} else if (mode == 4) {
					xValues[j] = DateUtil.daysDiffExact(startDate,
							ps.getCreateTime());
				}
			} catch (Exception exception) {
				// A date that fails to convert skips the entry; its x and y slots keep their
				// initial 0.
				exception.printStackTrace();
				System.out.println(ps);
				continue;
			}
			if (type == 0) {
				yValues[j] = ps.getFat();
			} else if (type == 1) {
				yValues[j] = ps.getBmi();
			} else if (type == 2) {
				yValues[j] = ps.getBw();
			}
			if (yValues[j] > yMax) {
				yMax = yValues[j];
			}
			if (yValues[j] < yMin) {
				yMin = yValues[j];
			}
		}

		xSet.add(xValues);
		ySet.add(yValues);

		// Each reference line is a two-point series across rangeFor's x range at one fixed y
		// value.
		double range[] = rangeFor(mode, days);
		double ans[] = new double[] { value1, value1 };
		double range1[] = rangeFor(mode, days);
		double ans1[] = new double[] { value2, value2 };

		xSet.add(range);
		ySet.add(ans);
		xSet.add(range1);
		ySet.add(ans1);

		// calcAdjustedValues receives the raw extremes and 100, and its returned pair replaces
		// yMin and yMax.
		double result[] = DateTimeUtil.calcAdjustedValues(yMax, yMin, 100.0);
		yMin = result[0];
		yMax = result[1];
		// With no readings the axis is fixed at 0 to 100.
		if (list.size() == 0) {
			yMin = 0;
			yMax = 100;

		}
		// Widens the axis so the upper line at value1 and the lower line at value2 stay inside it.
		if (yMax < value1) {
			yMax = value1 + 1;
		}
		if (yMin > value2) {
			yMin = value2 - 1;
		}

		// Mode 4 is passed to the builder as 7 and every other mode unchanged, the same in every
		// chart method here.
		return LoadingDialogs.getLoadingDialog(this)
				.setXValues(xSet)
				.setYValues(ySet)
				.setTitles(titles)
				.setColors(colors)
				.setStartDate(startDate)
				.setEndDate(endDate)
				.setUnit(percentUnit)
				.setYMin(yMin)
				.setYMax(yMax)
				.setDays(days)
				.setLineType(1)
				.setMode(mode == 4 ? 7 : mode)
				.build();
	}
	/**
	 * Sets background then text colour; setMode calls it for all five tabs.
	 */
	private void setTabStyle(TextView view, int back, int forth) {
		view.setBackgroundColor(back);
		view.setTextColor(forth);
	}
	
	/**
	 * Moves currentCalendar by one week, month, day or year and rewrites the header; mode 4 falls
	 * to default and nothing changes. onClick reloads afterwards, and the move persists in that
	 * mode's own calendar.
	 */
	void shiftDate(boolean forth) {
		Calendar rightNow = Calendar.getInstance();
		rightNow.setTime(new Date());

		switch (mode) {
		case modeWeek:
			if (forth)
				currentCalendar.add(Calendar.WEEK_OF_YEAR, 1);
			else
				currentCalendar.add(Calendar.WEEK_OF_YEAR, -1);
			// updateWeekHeader also moves the calendar to the Sunday that starts its week.
			updateWeekHeader();
			break;
		case modeMonth:
			if (forth)
				currentCalendar.add(Calendar.MONTH, 1);
			else
				currentCalendar.add(Calendar.MONTH, -1);
			dateHeadView.setText(DateUtil.formatYearMonth(
					currentCalendar.getTime(), yearUnit, monthUnit));
			break;
		case modeDay:
			if (forth)
				currentCalendar.add(Calendar.DAY_OF_YEAR, 1);
			else
				currentCalendar.add(Calendar.DAY_OF_YEAR, -1);
			dateHeadView.setText(DateUtil.formatYearMonthDay(
					currentCalendar.getTime(), yearUnit, monthUnit, dayUnit));
			break;
		case 3:
			if (forth)
				currentCalendar.add(Calendar.YEAR, 1);
			else
				currentCalendar.add(Calendar.YEAR, -1);
			dateHeadView
					.setText(DateUtil.formatYearWith(currentCalendar.getTime(),
							yearUnit));
			break;
		default:
			break;
		}
	}
	
	/**
	 * 加数据
	 */
	private void add() {
		// Opens the add screen for the type of the list's first row: bloodpressures 5, weight 1,
		// fat 4, oxygen 2, bloodsugar 3, lipids 7, and 5 for any other type or an empty list.
		Intent i = new Intent(GeneBookDatabrowserActivity.this, GeneBookDataAddActivity.class);
		i.putExtra("addOrUpdate", 0);
		if(dataItems.size()==0){
			i.putExtra("type", 5);
		}else{
			DataBrowserEntry dbe = dataItems.get(0);
			if (dbe.getType().equals("bloodpressures")) {
				i.putExtra("type", 5);
			} else if (dbe.getType().equals("weight")) {
				i.putExtra("type", 1);
			}else if (dbe.getType().equals("fat")) {
				i.putExtra("type", 4);
			}else if (dbe.getType().equals("oxygen")) {
				i.putExtra("type", 2);
			} else if (dbe.getType().equals("bloodsugar")) {
				i.putExtra("type", 3);
			}  else if (dbe.getType().equals("lipids")) {
				i.putExtra("type", 7);
			} else{
				i.putExtra("type", 5);
			}
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", null);
		i.putExtras(bundle);
		// Request code 0 is the one onActivityResult checks before it reloads the data.
		startActivityForResult(i, 0);
	}
	
	/**
	 * Linear search of dataItems by type, returning the first match or null when none matches.
	 */
	private DataBrowserEntry findDataItem(String type) {
		for (int i = 0; i < dataItems.size(); i++) {
			if (dataItems.get(i).getType().equals(type)) {
				return dataItems.get(i);
			}
		}
		return null;
	}
	/**
	 * Switches the active tab. Repeating the current mode returns at once; otherwise it recolours
	 * all five tabs, points currentCalendar at that mode's calendar for modes 0 to 3, rewrites the
	 * header and refreshes the arrows. It loads nothing; onClick calls loadData afterwards.
	 */
	private void setMode(int v) {
		if (v != mode) {
			mode = v;
		} else {
			return;
		}
		switch (mode) {
		case modeWeek:
			setTabStyle(defaultView, colorLight, colorDark);
			setTabStyle(dayView, colorLight, colorDark);
			setTabStyle(weekView, colorDark, colorLight);
			setTabStyle(monthView, colorLight, colorDark);
			setTabStyle(yearView, colorLight, colorDark);
			currentCalendar = weekCalendar;
			// Rendering the week header also moves weekCalendar to its Sunday.
			updateWeekHeader();
			break;
		case modeMonth:
			setTabStyle(defaultView, colorLight, colorDark);
			setTabStyle(dayView, colorLight, colorDark);
			setTabStyle(weekView, colorLight, colorDark);
			setTabStyle(monthView, colorDark, colorLight);
			setTabStyle(yearView, colorLight, colorDark);
			currentCalendar = monthCalendar;
			dateHeadView.setText(DateUtil.formatYearMonth(
					currentCalendar.getTime(), yearUnit, monthUnit));
			break;
		case modeDay:
			setTabStyle(defaultView, colorLight, colorDark);
			setTabStyle(dayView, colorDark, colorLight);
			setTabStyle(weekView, colorLight, colorDark);
			setTabStyle(monthView, colorLight, colorDark);
			setTabStyle(yearView, colorLight, colorDark);
			currentCalendar = dayCalendar;
			dateHeadView.setText(DateUtil.formatYearMonthDay(
					currentCalendar.getTime(), yearUnit, monthUnit, dayUnit));
			break;
		case 3:
			setTabStyle(defaultView, colorLight, colorDark);
			setTabStyle(dayView, colorLight, colorDark);
			setTabStyle(weekView, colorLight, colorDark);
			setTabStyle(monthView, colorLight, colorDark);
			setTabStyle(yearView, colorDark, colorLight);
			currentCalendar = yearCalendar;
			dateHeadView
					.setText(DateUtil.formatYearWith(
							currentCalendar.getTime(), yearUnit));
			break;
		// Default mode keeps currentCalendar as it is and shows a fixed label instead of dates.
		case 4:
			setTabStyle(defaultView, colorDark, colorLight);
			setTabStyle(dayView, colorLight, colorDark);
			setTabStyle(weekView, colorLight, colorDark);
			setTabStyle(monthView, colorLight, colorDark);
			setTabStyle(yearView, colorLight, colorDark);
			dateHeadView.setText(R.string.defaults);
			break;
		default:
			break;
		}
		updateNavButtons();
	}

	/**
	 * Builds the drawer: three groups, each with a SimpleItem header, three visible TreeItems and
	 * an expander row, the other items kept in menuGroups. It then applies the saved dataIndex,
	 * marking matching items selected and adding one visible DataBrowserEntry per name, and binds
	 * the adapter and click listener last.
	 */
	private void buildMenu() {
		SimpleItem bodyGroupItem = new SimpleItem(
				getString(R.string.db_menu), 0);
		List<Indexed> bodyGroup = new ArrayList<Indexed>();

		menuItems.add(bodyGroupItem);
		menuItems.add(new TreeItem(getString(R.string.db_tizhong), "weight",
				R.drawable.home_tizhong));
		menuItems.add(new TreeItem(getString(R.string.db_tizhi), "fat",
				R.drawable.home_zhifang));
		menuItems.add(new TreeItem(getString(R.string.db_shui), "water",
				R.drawable.water));

		// Expander row with an empty name and no icon, tied to the group's header item.
		menuItems.add(new TreeItem(openMenuText, "", 0, bodyGroupItem));
		bodyGroup.add(new TreeItem(getString(R.string.db_xinlv), "pulse",
				R.drawable.home_xindian));
		menuGroups.put(0, bodyGroup);

		SimpleItem metabolismItem = new SimpleItem(
				getString(R.string.db_menu1), 1);
		List<Indexed> metabolismGroup = new ArrayList<Indexed>();
		menuItems.add(metabolismItem);
		menuItems.add(new TreeItem(getString(R.string.db_xueya),
				"bloodpressures", R.drawable.home_xueya));
		menuItems.add(new TreeItem(getString(R.string.db_xuetang), "bloodsugar",
				R.drawable.home_xuetang));
		menuItems.add(new TreeItem(getString(R.string.db_xuezhi), "lipids",
				R.drawable.home_xuezhi));

		menuItems.add(new TreeItem(openMenuText, "", 0, metabolismItem));
		metabolismGroup.add(new TreeItem(getString(R.string.db_xindian), "",
				R.drawable.home_xindian));
		metabolismGroup.add(new TreeItem(getString(R.string.db_xueyang), "oxygen",
				R.drawable.home_xueyang));
		
		metabolismGroup.add(new TreeItem(getString(R.string.db_didanbai), "ldl",
				R.drawable.ldl));
		metabolismGroup.add(new TreeItem(getString(R.string.db_gaodanbai), "hdl",
				R.drawable.hdl));
		metabolismGroup.add(new TreeItem(getString(R.string.db_vitaminA), "va",
				R.drawable.vitamina));
		metabolismGroup.add(new TreeItem(getString(R.string.db_vitaminD), "vd",
				R.drawable.vitamind));
		metabolismGroup.add(new TreeItem(getString(R.string.db_siansuan), "serAreaIs",
				R.drawable.serine));

		menuGroups.put(1, metabolismGroup);

		SimpleItem walkItem = new SimpleItem(
				getString(R.string.db_menu2), 2);
		List<Indexed> walkGroup = new ArrayList<Indexed>();
		menuItems.add(walkItem);
		menuItems.add(new TreeItem(getString(R.string.db_yundongjuli), "distance",
				R.drawable.sport_distance));
		menuItems.add(new TreeItem(getString(R.string.db_yudongshijian), "seconds",
				R.drawable.sport_time));
		menuItems.add(new TreeItem(getString(R.string.db_haiba), "altitude",
				R.drawable.elevation));

		menuItems.add(new TreeItem(openMenuText, "", 0, walkItem));
		walkGroup.add(new TreeItem(getString(R.string.db_shudu), "speed",
				R.drawable.spoort_speed));
		walkGroup.add(new TreeItem(getString(R.string.db_peishu), "mp",
				R.drawable.spoort_speed));
		walkGroup.add(new TreeItem(getString(R.string.db_danbai), "protein",
				R.drawable.protein));
		walkGroup.add(new TreeItem(getString(R.string.db_tanshuihuawu), "cho",
				R.drawable.cho));
		walkGroup.add(new TreeItem(getString(R.string.db_zhifang), "foodFat",
				R.drawable.fat));
		walkGroup.add(new TreeItem(getString(R.string.db_shuifen), "mealWater",
				R.drawable.water));

		menuGroups.put(2, walkGroup);

		// A missing preference reads as the string "null", which falls back to weight alone.
		dataIndex = prefs.getString("dataIndex", "null");
		if (dataIndex.equals("null")) {
			dataIndex = "weight";
		}

		// An empty saved string skips loading and selection and leaves the list empty.
		if (dataIndex.length() > 0) {
			// The load starts before dataItems is filled below; it is handed the dataIndex string,
			// not the list.
			loadData();
			// temporarily include the collapsed groups so their items can be marked too
			menuItems.addAll(bodyGroup);
			menuItems.addAll(metabolismGroup);
			menuItems.addAll(walkGroup);
			for (String s : dataIndex.split(",")) {
				for (Indexed o : menuItems) {
					// Only entries whose getIndex() is 1 are cast to TreeItem and matched by name.
					if (o.getIndex() == 1) {
						if (((TreeItem) o).getName().equals(s)) {
							((TreeItem) o).setSelected(true);
							selectedCount++;
						}
					}
				}

				// One entry is added per name whether or not a drawer item matched it.
				DataBrowserEntry dbe = new DataBrowserEntry<>(this);
				dbe.setType(s);
				dbe.setVisible(true);
				dataItems.add(dbe);
			}
			// The group items come out again so the drawer shows only the collapsed layout.
			menuItems.removeAll(bodyGroup);
			menuItems.removeAll(metabolismGroup);
			menuItems.removeAll(walkGroup);
		}

		menuAdapter = new DataBrowserMenuAdapter(this, this, menuItems);
		leftList.setAdapter(menuAdapter);

		leftList.setOnItemClickListener(new DataBrowserItemClickListener(this));
	}
	/**
	 * Binds the main list to dataItems, hands DataBrowserDragListener to the list and sets
	 * DataBrowserOpenListener for row clicks. It must run after buildMenu has filled dataItems and
	 * before showContent, which calls notifyDataSetChanged on this adapter.
	 */
	private void setupDataList() {
		dataAdapter = new DataBrowserAdapter(this, this, dataItems);
		dataList.setAdapter(dataAdapter);

		dataList.a(new DataBrowserDragListener(this));
		dataList.setOnItemClickListener(new DataBrowserOpenListener(this));
	}
	/**
	 * Charts getSpo per day (per hour in day mode) against the 89 line, and also a 71 line when
	 * the axis reaches below 71.
	 */
	final View buildOxygenChart(List<VipOxygen> dataList) {
		List<double[]> xSet = new ArrayList<double[]>();
		List<double[]> ySet = new ArrayList<double[]>();
		String[] titles = new String[] { getString(R.string.xueyangvalue),
				"血氧标准线","低血氧临界线" };
		int[] colors = new int[] {
				getResources().getColor(R.color.redline),
				getResources().getColor(R.color.redline),
				Color.RED };
		List<VipOxygen> list = new ArrayList<VipOxygen>();
		VipOxygen pre = null;
		// Same run merge as the other builders except the lower getSpo wins, so each run shows its
		// lowest reading; the list's first element is skipped.
		if (mode != modeDay) {
			for (int j = 1; j < dataList.size(); j++) {
				VipOxygen ps = dataList.get(j);

				if (pre != null
						&& DateUtil.formatDateDay(ps.getCreateTime()).equals(
								DateUtil.formatDateDay(pre.getCreateTime()))) {
					if (ps.getSpo() < pre.getSpo()) {
						list.remove(pre);
						list.add(ps);
					} else {
						ps = pre;
					}
				} else {
					list.add(ps);
				}
				pre = ps;
			}
		} else {
			for (int j = 1; j < dataList.size(); j++) {
				VipOxygen ps = dataList.get(j);

				if (pre != null
						&& ps.getCreateTime().getHours() == pre.getCreateTime()
								.getHours()) {
					if (ps.getSpo() < pre.getSpo()) {
						list.remove(pre);
						list.add(ps);
					} else {
						ps = pre;
					}
				} else {
					list.add(ps);
				}
				pre = ps;
			}
		}

		int dataCount = list.size();
		int days = DateUtil.daysDiffExact(startDate, endDate);

		double[] xValues = new double[dataCount];
		double[] yValues = new double[dataCount];
		double yMax = 0;
		double yMin = 1000 * 100;

		for (int j = 0; j < dataCount; j++) {
			VipOxygen ps = list.get(j);
			try {
				if (mode == modeWeek) {
					DateTime beginTime = new DateTime(DateUtil.formatDateDay(ps
							.getCreateTime()));
					xValues[j] = beginTime.getWeekDay();

				} else if (mode == modeMonth) {
					xValues[j] = DateTimeUtil.getDay(DateUtil.formatDateDay(ps
							.getCreateTime()));
				} else if (mode == 3) {
					DateTime beginTime = new DateTime(DateUtil.formatDateDay(ps
							.getCreateTime()));
					xValues[j] = beginTime.getDayOfYear();
				} else if (mode == modeDay) {
					xValues[j] = ps.getCreateTime().getHours();
				} else if (mode == 4) {
					xValues[j] = DateUtil.daysDiffExact(startDate,
							ps.getCreateTime());
				}
			} catch (Exception exception) {
				// A failed date conversion is only logged here; the value is still plotted with x
				// left at 0.
				System.out.println(ps);
				exception.printStackTrace();
			}

			yValues[j] = ps.getSpo();
			if (yValues[j] > yMax) {
				yMax = yValues[j];
			}
			if (yValues[j] < yMin) {
				yMin = yValues[j];
			}
		}
		xSet.add(xValues);
		ySet.add(yValues);

		// Values below 71 are raised to 71 after yMin was taken from the raw values, so the axis
		// still follows the real minimum.
		for (int i = 0; i < yValues.length; i++) {
			if (yValues[i] < oxygenLowLine) {
				yValues[i] = oxygenLowLine;
			}
		}

		double range[] = rangeFor(mode, days);
		double ans[] = new double[] { oxygenStdLine, oxygenStdLine };
		xSet.add(range);
		ySet.add(ans);// 血氧标准线89%

		double result[] = DateTimeUtil.calcAdjustedValues(yMax, yMin, 100.0);
		yMin = result[0];
		yMax = result[1];
		if (list.size() == 0) {
			yMin = 0;
			yMax = 100;

		}
		
		// For example a raw reading of 65 can bring yMin under 71, which adds the second line and
		// sets yMin to 69.
		if (yMin < oxygenLowLine) {
			double range1[] = rangeFor(mode, days);
			double ans1[] = new double[] { oxygenLowLine,oxygenLowLine };
			xSet.add(range1);
			ySet.add(ans1);// 低血氧临界线
			yMin=oxygenLowLine-2;
		}
		
		// Keeps at least 2 points around the 89 line: yMax at least 91 and yMin at most 87.
		if (yMax < oxygenStdLine + 2) {
			yMax = oxygenStdLine + 2;
		}
		if (yMin > oxygenStdLine - 2) {
			yMin = oxygenStdLine - 2;
		}

		return LoadingDialogs.getLoadingDialog(this)
				.setXValues(xSet)
				.setYValues(ySet)
				.setTitles(titles)
				.setColors(colors)
				.setDays(days)
				.setDateLabel(getString(R.string.currentDate))
				.setUnit(percentUnit)
				.setYMin(yMin)
				.setYMax(yMax)
				.setMode(mode == 4 ? 7 : mode)
				.setLineType(1)
				.setStartDate(startDate)
				.setEndDate(endDate)
				.build();
	}
	/**
	 * Reads gender and birthday (default "1970-01-01") from preferences and turns the day count
	 * into whole years by dividing by 365 and rounding down, e.g. 11000 days gives 30.13 and so
	 * age 30. If the difference throws, days stays 1 and age is 0.
	 */
	private void loadUserAge() {
		gender = prefs.getString("user_gender", "1");
		String birthday = prefs.getString("user_birthday", "1970-01-01");

		Date date = DateUtil.parseDate(birthday, "yyyy-MM-dd");
		int days = 1;
		try {
			days = DateUtil.dayDifferenceApprox(date, new Date());
		} catch (Exception e) {
			e.printStackTrace();
		}
		age = new BigDecimal(days).divide(new BigDecimal(365), 6,
				BigDecimal.ROUND_DOWN).intValue();
	}
	
	/**
	 * Charts getSystolic and getDiastolic as two series sharing one x array, keeping for each run
	 * the reading with the highest systolic value, with lines at 130 and 85.
	 */
	final View buildBloodPressureChart(List<VipBloodpressure> dataList) {
		List<double[]> xSet = new ArrayList<double[]>();
		List<double[]> ySet = new ArrayList<double[]>();
		String[] titles = new String[] {
				getResources().getString(R.string.systolicValue),
				getResources().getString(R.string.diastolicValue), "高血压标准线",
				"高血压标准线" };
		int[] colors = new int[] {
				getResources().getColor(R.color.redline),
				Color.parseColor("#51ade4"),
				getResources().getColor(R.color.redline),
				Color.parseColor("#51ade4") };
		double[] style = new double[] { 0, 31, 0, Integer.MAX_VALUE };
		List<VipBloodpressure> list = new ArrayList<VipBloodpressure>();
		VipBloodpressure pre = null;
		if (mode == modeDay) {
			for (int j = 1; j < dataList.size(); j++) {
				VipBloodpressure ps = dataList.get(j);
				if (pre != null
						&& ps.getCreateTime().getHours() == pre.getCreateTime()
								.getHours()) {
					if (ps.getSystolic().intValue() > pre.getSystolic()
							.intValue()) {
						list.remove(pre);
						list.add(ps);
					} else {
						ps = pre;
					}
				} else {
					list.add(ps);
				}
				pre = ps;
			}
		} else {
			for (int j = 1; j < dataList.size(); j++) {
				VipBloodpressure ps = dataList.get(j);
				if (pre != null
						&& DateUtil.formatDateDay(ps.getCreateTime()).equals(
								DateUtil.formatDateDay(pre.getCreateTime()))) {
					if (ps.getSystolic().intValue() > pre.getSystolic()
							.intValue()) {
						list.remove(pre);
						list.add(ps);
					} else {
						ps = pre;
					}
				} else {
					list.add(ps);
				}
				pre = ps;
			}
		}
		int dataCount = list.size();
		int days = DateUtil.daysDiffExact(startDate, endDate);

		double[] xValues = new double[dataCount];
		double[] yValues1 = new double[dataCount];
		double[] yValues2 = new double[dataCount];
		double yMax = 0;
		double yMin = 1000 * 100;
		for (int j = 0; j < dataCount; j++) {
			VipBloodpressure ps = list.get(j);
			try {
				if (mode == modeWeek) {
					DateTime beginTime = new DateTime(DateUtil.formatDateDay(ps
							.getCreateTime()));
					xValues[j] = beginTime.getWeekDay();

				} else if (mode == modeMonth) {
					xValues[j] = DateTimeUtil.getDay(DateUtil.formatDateDay(ps
							.getCreateTime()));
				} else if (mode == 3) {
					DateTime beginTime = new DateTime(DateUtil.formatDateDay(ps
							.getCreateTime()));
					xValues[j] = beginTime.getDayOfYear();
				} else if (mode == modeDay) {
					xValues[j] = ps.getCreateTime().getHours();
				} else if (mode == 4) {
					xValues[j] = DateUtil.daysDiffExact(startDate,
							ps.getCreateTime());
				}
			} catch (Exception e) {
				System.out.println(ps);
				e.printStackTrace();
			}
			// Both series feed one yMin/yMax pair so the axis covers both.
			yValues1[j] = ps.getSystolic().intValue();
			if (yValues1[j] > yMax) {
				yMax = yValues1[j];
			}
			if (yValues1[j] < yMin) {
				yMin = yValues1[j];
			}

			yValues2[j] = ps.getDiastolic().intValue();
			if (yValues2[j] > yMax) {
				yMax = yValues2[j];
			}
			if (yValues2[j] < yMin) {
				yMin = yValues2[j];
			}
		}
		// xValues is added twice because both series use the same time points.
		xSet.add(xValues);
		xSet.add(xValues);
		ySet.add(yValues1);
		ySet.add(yValues2);

		double range[] = rangeFor(mode, days);
		double ans[] = new double[] { systolicLine, systolicLine };
		double range1[] = rangeFor(mode, days);
		double ans1[] = new double[] { diastolicLine, diastolicLine };
		xSet.add(range);
		ySet.add(ans);
		xSet.add(range1);
		ySet.add(ans1);

		double res[] = DateTimeUtil.calcAdjustedValues(yMax, yMin, 200.0);
		yMin = res[0];
		yMax = res[1];
		// With no readings the axis is fixed at 40 to 200.
		if (list.size() == 0) {
			yMin = 40;
			yMax = 200;

		}
		// Keeps 5 around the lines: yMax at least 135 and yMin at most 80.
		if (yMax < systolicLine + 5) {
			yMax = systolicLine + 5;
		}
		if (yMin > diastolicLine - 5) {
			yMin = diastolicLine - 5;
		}
		return LoadingDialogs.getLoadingDialog(this)
				.setXValues(xSet)
				.setYValues(ySet)
				.setTitles(titles)
				.setStartDate(startDate)
				.setEndDate(endDate)
				.setDays(days)
				.setDateLabel(getResources().getString(R.string.currentDate))
				.setUnit(mmHgUnit)
				.setColors(colors)
				.setStyle(style)
				.setYMin(yMin)
				.setYMax(yMax)
				.setMode(mode == 4 ? 7 : mode)
				.setLineType(2)
				.build();
	}
	/**
	 * Writes the week's first and last day plus its year into the header and leaves
	 * currentCalendar on that week's Sunday. Example: a Wednesday has DAY_OF_WEEK 4, so the offset
	 * is -3; the calendar goes back to Sunday, then +6 to Saturday for the end date and year, then
	 * -6. The year shown is the Saturday's year.
	 */
	private void updateWeekHeader() {
		StringBuilder betweenDate = new StringBuilder();
		int dayOfWeek = currentCalendar.get(Calendar.DAY_OF_WEEK);
		int offset;

		// move back to the Sunday that starts the week
		if (dayOfWeek != Calendar.SUNDAY) {
			offset = 1 - dayOfWeek;
		} else {
			offset = 0;
		}
		currentCalendar.add(Calendar.DAY_OF_WEEK, offset);

		betweenDate.append(
				DateUtil.formatMonthDay(currentCalendar.getTime(), monthUnit,
						dayUnit)).append("-");
		currentCalendar.add(Calendar.DAY_OF_WEEK, 6);
		betweenDate.append(
				DateUtil.formatMonthDay(currentCalendar.getTime(), monthUnit,
						dayUnit)).append("\n");
		betweenDate.append(DateUtil.formatYearWith(currentCalendar.getTime(),
				yearUnit));
		dateHeadView.setText(betweenDate.toString());
		// Undoes the +6 so the calendar ends on Sunday rather than Saturday.
		currentCalendar.add(Calendar.DAY_OF_WEEK, -6);
	}
	

	/**
	 * Charts getPulse from blood-pressure readings, keeping the highest pulse per run, with no
	 * reference lines.
	 */
	final View buildPulseChart(List<VipBloodpressure> dataList) {
		List<double[]> xSet = new ArrayList<double[]>();
		List<double[]> ySet = new ArrayList<double[]>();
		String[] titles = new String[] { getResources().getString(
				R.string.db_xinlv) };
		int[] colors = new int[] { getResources().getColor(
				R.color.redline) };
		double[] style = new double[] { 0, 31, 0, Integer.MAX_VALUE };
		// Starting min at 90 and max at 40 keeps the axis at least 72 to 48 after scaling; e.g.
		// readings 70 and 80 give 56 to 96, and a single 100 gives 72 to 120.
		double minValue = 90;
		double maxValue = 40;
		List<VipBloodpressure> list = new ArrayList<VipBloodpressure>();
		VipBloodpressure pre = null;
		if (mode == modeDay) {
			for (int j = 1; j < dataList.size(); j++) {
				VipBloodpressure ps = dataList.get(j);
				if (pre != null
						&& ps.getCreateTime().getHours() == pre.getCreateTime()
								.getHours()) {
					if (ps.getPulse().intValue() > pre.getPulse().intValue()) {
						list.remove(pre);
						list.add(ps);
					} else {
						ps = pre;
					}
				} else {
					list.add(ps);
				}
				pre = ps;
			}
		} else {
			for (int j = 1; j < dataList.size(); j++) {
				VipBloodpressure ps = dataList.get(j);
				if (pre != null
						&& DateUtil.formatDateDay(ps.getCreateTime()).equals(
								DateUtil.formatDateDay(pre.getCreateTime()))) {
					if (ps.getPulse().intValue() > pre.getPulse().intValue()) {
						list.remove(pre);
						list.add(ps);
					} else {
						ps = pre;
					}
				} else {
					list.add(ps);
				}
				pre = ps;
			}
		}

		int dataCount = list.size();
		int days = DateUtil.daysDiffExact(startDate, endDate);

		double[] xValues = new double[dataCount];
		double[] yValues = new double[dataCount];
		for (int j = 0; j < dataCount; j++) {
			VipBloodpressure ps = list.get(j);
			try {
				if (mode == modeWeek) {
					DateTime beginTime = new DateTime(DateUtil.formatDateDay(ps
							.getCreateTime()));
					xValues[j] = beginTime.getWeekDay();

				} else if (mode == modeMonth) {
					xValues[j] = DateTimeUtil.getDay(DateUtil.formatDateDay(ps
							.getCreateTime()));
				} else if (mode == 3) {
					DateTime beginTime = new DateTime(DateUtil.formatDateDay(ps
							.getCreateTime()));
					xValues[j] = beginTime.getDayOfYear();
				} else if (mode == modeDay) {
					xValues[j] = ps.getCreateTime().getHours();
				} else if (mode == 4) {
					xValues[j] = DateUtil.daysDiffExact(startDate,
							ps.getCreateTime());
				}
			} catch (Exception e) {
				System.out.println(ps);
				e.printStackTrace();
			}
			yValues[j] = ps.getPulse().intValue();
			if (yValues[j] > maxValue) {
				maxValue = yValues[j];
			}
			if (yValues[j] < minValue) {
				minValue = yValues[j];
			}
		}
		xSet.add(xValues);
		ySet.add(yValues);

		// No readings gives a fixed 40 to 90; otherwise 20% margin below and above.
		if (list.size() == 0 || maxValue == 0) {
			minValue = 40;
			maxValue = 90;

		} else {
			minValue = minValue * .8;
			maxValue = maxValue * 1.2;
		}


		return LoadingDialogs.getLoadingDialog(this)
				.setXValues(xSet)
				.setYValues(ySet)
				.setTitles(titles)
				.setStartDate(startDate)
				.setEndDate(endDate)
				.setDays(days)
				.setDateLabel(getResources().getString(R.string.currentDate))
				.setUnit(pulseUnit)
				.setColors(colors)
				.setStyle(style)
				.setYMin(minValue)
				.setYMax(maxValue)
				.setMode(mode == 4 ? 7 : mode)
				.setLineType(2)
				.build();
	}
	/**
	 * Shows the loading overlay, disables every tab, both arrows and the refresh button, and
	 * starts DataBrowserLoadTask with three strings: the current day, dataIndex and the mode
	 * number. showContent undoes this lock.
	 */
	final void loadData() {
		loadingLayout.setVisibility(android.view.View.VISIBLE);
		;
		monthView.setEnabled(false);
		weekView.setEnabled(false);
		yearView.setEnabled(false);
		prevDayButton.setEnabled(false);
		nextDayButton.setEnabled(false);
		dayView.setEnabled(false);
		defaultView.setEnabled(false);
		refreshButton.setEnabled(false);
		DataBrowserLoadTask dataLoadTask = new DataBrowserLoadTask(this);
		String date = DateUtil.formatDateDay(currentCalendar.getTime());
		// The mode goes as text, e.g. "4" for the default tab.
		String mode2 = String.valueOf(mode);
		String data = dataIndex.toString();
		dataLoadTask.execute(date, data, mode2);
	}
	/**
	 * Charts glucose as two series with their own x arrays, flag "1" first and flag "2" second,
	 * keeping the highest getBg per run, with lines at 6.01 and 7.81 and one at 21 when the axis
	 * would pass it.
	 */
	final View buildBloodSugarChart(List<VipBloodSugar> result) {
		List<double[]> xSet = new ArrayList<double[]>();
		List<double[]> ySet = new ArrayList<double[]>();
		String[] titles = new String[] { "空腹血糖值",
				"餐后血糖值", "高血糖标准线","高血糖标准线","高血糖临界线" };
		int[] colors = new int[] {
				getResources().getColor(R.color.redline),
				getResources().getColor(R.color.blueline),
				getResources().getColor(R.color.redline),
				getResources().getColor(R.color.blueline),
				Color.RED };
		double[] style = new double[] { 0, 32, 0, Integer.MAX_VALUE };
		List<VipBloodSugar> result1 = new ArrayList<VipBloodSugar>();
		VipBloodSugar pre = null;
		if (mode != modeDay) {
			for (int j = 1; j < result.size(); j++) {
				VipBloodSugar ps = result.get(j);

				// Outside day mode a run must share both day and flag, so the two flags of one day
				// stay apart; day mode compares the hour only.
				if (pre != null
						&& DateUtil.formatDateDay(ps.getCreateTime()).equals(
								DateUtil.formatDateDay(pre.getCreateTime()))
						&& ps.getFlag().equals(pre.getFlag())) {
					if (Double.valueOf(ps.getBg()) > Double.valueOf(pre.getBg())) {
						result1.remove(pre);
						result1.add(ps);
					} else {
						ps = pre;
					}
				} else {
					result1.add(ps);
				}
				pre = ps;
			}
		} else {
			for (int j = 1; j < result.size(); j++) {
				VipBloodSugar ps = result.get(j);

				if (pre != null
						&& ps.getCreateTime().getHours() == pre.getCreateTime()
								.getHours()) {
					if (Double.valueOf(ps.getBg()) > Double.valueOf(pre.getBg())) {
						result1.remove(pre);
						result1.add(ps);
					} else {
						ps = pre;
					}
				} else {
					result1.add(ps);
				}
				pre = ps;
			}
		}

		// From here dataList is the merged list, not the parameter.
		List<VipBloodSugar> dataList = result1;
		List<Double> xVlaues1 = new ArrayList<Double>();
		List<Double> xValues2 = new ArrayList<Double>();
		List<Double> yValues1 = new ArrayList<Double>();
		List<Double> yValues2 = new ArrayList<Double>();

		int dataCount = dataList.size();
		int days = DateUtil.daysDiffExact(startDate, endDate);
		double yMax = 0;
		double yMin = 1000 * 100;
		for (int j = 0; j < dataCount; j++) {
			VipBloodSugar ps = dataList.get(j);
			double time = 0;
			try {
				if (mode == modeWeek) {
					DateTime beginTime = new DateTime(DateUtil.formatDateDay(ps
							.getCreateTime()));
					time = beginTime.getWeekDay();

				} else if (mode == modeMonth) {
					time = DateTimeUtil.getDay(DateUtil.formatDateDay(ps
							.getCreateTime()));
				} else if (mode == 3) {
					DateTime beginTime = new DateTime(DateUtil.formatDateDay(ps
							.getCreateTime()));
					time = beginTime.getDayOfYear();
				} else if (mode == modeDay) {
					time = ps.getCreateTime().getHours();
				} else if (mode == 4) {
					time = DateUtil.daysDiffExact(startDate, ps.getCreateTime());
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println(ps);
				continue;
			}

			// getBg is parsed with Double.valueOf and must hold a number.
			double value = Double.valueOf(ps.getBg());

			// Readings with any other flag join neither series but still widen the y-range.
			if ("1".equals(ps.getFlag())) {
				xVlaues1.add(Double.valueOf(time));
				yValues1.add(Double.valueOf(value));
			} else if ("2".equals(ps.getFlag())) {
				xValues2.add(Double.valueOf(time));
				yValues2.add(Double.valueOf(ps.getBg()));
			}
			if (value > yMax) {
				yMax = value;
			}
			// Zero readings do not lower yMin.
			if (value < yMin && value != 0)
				yMin = value;
		}

		double[] xval = new double[xVlaues1.size()];
		for (int i = 0; i < xVlaues1.size(); i++) {
			double xVal = xVlaues1.get(i);
			xval[i] = xVal;
		}
		double[] xVal1 = new double[xValues2.size()];
		for (int i = 0; i < xValues2.size(); i++) {
			double x = xValues2.get(i);
			xVal1[i] = x;
		}
		// Flag "1" series first and flag "2" second, matching the first two titles and colours.
		xSet.add(xval);
		xSet.add(xVal1);

		double[] yVal = new double[yValues1.size()];
		for (int i = 0; i < yValues1.size(); i++) {
			double y = yValues1.get(i);
			yVal[i] = y;
		}
		double[] yVal1 = new double[yValues2.size()];
		for (int i = 0; i < yValues2.size(); i++) {
			double y = yValues2.get(i);
			yVal1[i] = y;
		}
		ySet.add(yVal);
		ySet.add(yVal1);
		
		// cap plotted values at the sugar limit line
		for (int i = 0; i < yVal.length; i++) {
				if(yVal[i]>sugarLimit){
					yVal[i]=sugarLimit;
				}
		}
		
		// ySet already holds these same arrays, so the in-place cap changes what is drawn while
		// yMax still reflects the uncapped readings.
		for (int i = 0; i < yVal1.length; i++) {
			if(yVal1[i]>sugarLimit){
				yVal1[i]=sugarLimit;
			}
	}

		double range[] = rangeFor(mode, days);
		double ans[] = new double[] { glucoseLine, glucoseLine };
		double range1[] = rangeFor(mode, days);
		double ans1[] = new double[] { fastingGlucoseLine,
				fastingGlucoseLine };
		xSet.add(range);
		ySet.add(ans);
		xSet.add(range1);
		ySet.add(ans1);

		double res[] = DateTimeUtil.calcAdjustedValues(yMax, yMin, 30.0);
		yMin = res[0];
		yMax = res[1];

		if (result1.size() == 0) {
			yMin = 0;
			yMax = 30;

		}
		
		// Example: a reading of 25 leaves yMax above 21, so the axis top becomes 22 and the 21
		// line is added as the fifth series, matching the fifth title.
		if(yMax>sugarLimit){
			yMax=sugarLimit+1;
			
			double range2[] = rangeFor(mode, days);
			double ans2[] = new double[] { sugarLimit, sugarLimit };
			xSet.add(range2);
			ySet.add(ans2);
		
		}
		// Keeps both lines inside the axis: yMax at least 8.81 and yMin at most 5.01.
		if (yMax < fastingGlucoseLine + 1) {
			yMax = fastingGlucoseLine + 1;
		}

		if (yMin > glucoseLine - 1) {
			yMin = glucoseLine - 1;
		}
		return LoadingDialogs.getLoadingDialog(this)
				.setXValues(xSet)
				.setYValues(ySet)
				.setDays(days)
				.setTitles(titles)
				.setUnit(mmolUnit)
				.setColors(colors)
				.setEndDate(endDate)
				.setYMin(yMin)
				.setYMax(yMax)
				.setLineType(2)
				.setStartDate(startDate)
				.setMode(mode == 4 ? 7 : mode)
				.build();
	}
	
	/**
	 * Disables the next arrow when the shown week, month, day or year contains today and enables
	 * the previous arrow in those modes. Mode 4 matches no case, so both arrows keep their state,
	 * which after loadData is disabled.
	 */
	private void updateNavButtons() {
		Calendar rightNow = Calendar.getInstance();
		rightNow.setTime(new Date());

		switch (mode) {
		case modeWeek:
			// A week matches only when both YEAR and WEEK_OF_YEAR equal today's under the
			// calendar's locale week rules.
			if (rightNow.get(Calendar.YEAR) == currentCalendar
					.get(Calendar.YEAR)
					&& rightNow.get(Calendar.WEEK_OF_YEAR) == currentCalendar
							.get(Calendar.WEEK_OF_YEAR)) {
				this.nextDayButton.setEnabled(false);
			} else {
				this.nextDayButton.setEnabled(true);
			}
			this.prevDayButton.setEnabled(true);
			break;
		case modeMonth:
			if (rightNow.get(Calendar.YEAR) == currentCalendar
					.get(Calendar.YEAR)
					&& rightNow.get(Calendar.MONTH) == currentCalendar
							.get(Calendar.MONTH)) {
				this.nextDayButton.setEnabled(false);
			} else {
				this.nextDayButton.setEnabled(true);
			}
			this.prevDayButton.setEnabled(true);
			break;
		case modeDay:
			// DateUtils.isToday compares with the current day on the device clock.
			if (DateUtils.isToday(currentCalendar.getTimeInMillis())) {
				this.nextDayButton.setEnabled(false);
			} else {
				this.nextDayButton.setEnabled(true);
			}
			this.prevDayButton.setEnabled(true);
			break;
		case 3:
			if (rightNow.get(Calendar.YEAR) == currentCalendar
					.get(Calendar.YEAR)) {
				this.nextDayButton.setEnabled(false);
			} else {
				this.nextDayButton.setEnabled(true);
			}
			this.prevDayButton.setEnabled(true);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Hides the overlay, re-enables the tabs and refresh button, lets updateNavButtons decide the
	 * arrows and tells dataAdapter to redraw the rows.
	 */
	final void showContent() {
		loadingLayout.setVisibility(android.view.View.GONE);
		monthView.setEnabled(true);
		weekView.setEnabled(true);
		yearView.setEnabled(true);
		dayView.setEnabled(true);
		defaultView.setEnabled(true);
		refreshButton.setEnabled(true);
		updateNavButtons();
		dataAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Greys and disables the share button, saves a screenshot of this screen as a bitmap named
	 * "weightRank", and passes the title, a fixed text and the image path to ShareHelper;
	 * EnableViewTask is posted to run 3000 ms later.
	 */
	private void share() {
		shareButton.setBackgroundColor(getResources().getColor(
				R.color.title));
		shareButton.setEnabled(false);
		String title = getString(R.string.db_title);
		String picPath = BitmapUtils.saveBitmap("weightRank",
				ViewBitmapUtil.takeScreenshot(this));
		String shareText = "我在用HMS记录跟踪健康数据，我的健康我做主。";
		shareHelper.share(title, shareText, picPath);
		shareButton.postDelayed(new EnableViewTask(this), 3000);
	}
	/**
	 * Charts getWeight, keeping the heaviest reading per run, between two lines derived from the
	 * stored height.
	 */
	public View buildWeightChart(List<VipWeight> dataList) {
		List<double[]> xSet = new ArrayList<double[]>();
		List<double[]> ySet = new ArrayList<double[]>();
		String[] titles = new String[] { getString(R.string.weightvalue),
				"偏胖分界线", "偏瘦分界线" };
		int[] colors = new int[] {
				getResources().getColor(R.color.redline),
				getResources().getColor(R.color.redline), Color.parseColor("#b3c6e3") };
		List<VipWeight> list = new ArrayList<VipWeight>();
		VipWeight pre = null;
		if (mode == modeDay) {
			for (int j = 1; j < dataList.size(); j++) {
				VipWeight ps = dataList.get(j);

				if (pre != null
						&& ps.getCreateTime().getHours() == pre.getCreateTime()
								.getHours()) {
					if (ps.getWeight() > pre.getWeight()) {
						list.remove(pre);
						list.add(ps);
					} else {
						ps = pre;
					}
				} else {
					list.add(ps);
				}
				pre = ps;
			}
		} else {
			for (int j = 1; j < dataList.size(); j++) {
				VipWeight ps = dataList.get(j);

				if (pre != null
						&& DateUtil.formatDateDay(ps.getCreateTime()).equals(
								DateUtil.formatDateDay(pre.getCreateTime()))) {
					if (ps.getWeight() > pre.getWeight()) {
						list.remove(pre);
						list.add(ps);
					} else {
						ps = pre;
					}
				} else {
					list.add(ps);
				}
				pre = ps;
			}
		}

		int dataCount = list.size();
		int days = DateUtil.daysDiffExact(startDate, endDate);

		double[] xValues = new double[dataCount];
		double[] yValues = new double[dataCount];
		double yMax = 0;
		double yMin = 1000 * 100;

		for (int j = 0; j < dataCount; j++) {
			VipWeight ps = list.get(j);

			try {
				if (mode == modeWeek) {
					DateTime beginTime = new DateTime(DateUtil.formatDateDay(ps
							.getCreateTime()));
					xValues[j] = beginTime.getWeekDay();

				} else if (mode == modeMonth) {
					xValues[j] = DateTimeUtil.getDay(DateUtil.formatDateDay(ps
							.getCreateTime()));
				} else if (mode == 3) {
					DateTime beginTime = new DateTime(DateUtil.formatDateDay(ps
							.getCreateTime()));
					xValues[j] = beginTime.getDayOfYear();
				} else if (mode == modeDay) {
					xValues[j] = ps.getCreateTime().getHours();
				} else if (mode == 4) {
					xValues[j] = DateUtil.daysDiffExact(startDate,
							ps.getCreateTime());
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println(ps);
				continue;
			}
			yValues[j] = ps.getWeight();
			if (yValues[j] > yMax) {
				yMax = yValues[j];
			}
			if (yValues[j] < yMin) {
				yMin = yValues[j];
			}
		}
		xSet.add(xValues);
		ySet.add(yValues);

		// A separate preferences file named after the current user, not the prefs field, holds the
		// height in centimetres, default 170; the value must parse as a float.
		SharedPreferences prefs = getSharedPreferences(
				BaseService.getCurrentUsername(), 0);
		String height = prefs.getString("user_high", "170");
		float a1 = Float.parseFloat(height) / 100;

		// weight boundaries derived from BMI limits and the user's height in meters
		upperWeightLine = new BigDecimal(23.95 * a1 * a1).setScale(1,
				BigDecimal.ROUND_UP).doubleValue();
		// Example for 170 cm: a1 is 1.7, 23.95 × 2.89 = 69.2155 rounds up to 69.3, and subtracting
		// 0.1 then adding 0.1 leaves about 69.3.
		upperWeightLine = upperWeightLine - .1f + 0.2 / 2;
		lowerWeightLine = new BigDecimal(18.45f * a1 * a1).setScale(1,
				BigDecimal.ROUND_UP).doubleValue();
		// Lower line for 170 cm: 18.45 × 2.89 ≈ 53.32 rounds up to 53.4, minus 0.1 gives 53.3.
		lowerWeightLine = lowerWeightLine - .1;

		double range[] = rangeFor(mode, days);
		double ans[] = new double[] { upperWeightLine, upperWeightLine };
		double range1[] = rangeFor(mode, days);
		double ans1[] = new double[] { lowerWeightLine, lowerWeightLine };
		xSet.add(range);
		ySet.add(ans);
		xSet.add(range1);
		ySet.add(ans1);

		double res[] = DateTimeUtil.calcAdjustedValues(yMax, yMin, 150.0);
		yMin = res[0];
		yMax = res[1];

		if (list.size() == 0) {
			yMin = 0;
			yMax = 150;

		}

		// Keeps 5 kg around the lines, e.g. yMax at least 74.3 and yMin at most 48.3 for 170 cm.
		if (yMax < upperWeightLine + 5) {
			yMax = upperWeightLine + 5;
		}
		if (yMin > lowerWeightLine - 5) {
			yMin = lowerWeightLine - 5;
		}
		return LoadingDialogs.getLoadingDialog(this)
				.setXValues(xSet)
				.setYValues(ySet)
				.setTitles(titles)
				.setColors(colors)
				.setStartDate(startDate)
				.setEndDate(endDate)
				.setDateLabel(getResources().getString(R.string.currentDate))
				.setUnit(kgUnit)
				.setYMin(yMin)
				.setYMax(yMax)
				.setDays(days)
				.setLineType(1)
				.setMode(mode == 4 ? 7 : mode)
				.build();
	}
	
	/**
	 * X-axis range of a reference line for the given mode.
	 */
	protected double[] rangeFor(int mode, int days) {
		// Each range overshoots the mode's x positions so the lines reach both edges; week runs -1
		// to 8 around the weekday values.
		if (mode == modeWeek) {
			return new double[] { -1, 8 };
		}
		if (mode == modeMonth) {
			return new double[] { -5, 35 };
		}
		if (mode == 3) {
			return new double[] { -30, 367 };
		}
		if (mode == modeDay) {
			return new double[] { -5, 30 };
		}
		// Mode 4 depends on the window length: 7 days gives 0 to 9, and 20 days gives -3 to 22.
		if (days < 10) {
			return new double[] { 0, days + 2 };
		}
		return new double[] { -3, days * 1.1 };
	}
	
	/**
	 * Charts one numeric field of generic measures chosen by key: each entry gets
	 * setReturnValue(key) before getValue is read. Index 0 is skipped, so the arrays are one
	 * shorter than the list.
	 */
	public View buildSingleChart(List<BaseMeasure> dataList, String key,
			String valueLabel, String lineLabel) {
		List<double[]> xSet = new ArrayList<double[]>();
		List<double[]> ySet = new ArrayList<double[]>();
		String[] titles = new String[] { valueLabel };
		int[] colors = new int[] { getResources().getColor(
				R.color.redline) };
		double yMax = 0;
		double yMin = 1000 * 100;
		int dataCount = dataList.size();
		int days = DateUtil.daysDiffExact(startDate, endDate);
		double[] xValues;
		double[] yValues;
		// A list of 0 or 1 entries gives empty arrays and the fixed 0 to 150 axis.
		if (dataCount > 1) {
			xValues = new double[dataCount - 1];
			yValues = new double[dataCount - 1];
		} else {
			xValues = new double[0];
			yValues = new double[0];
		}

		for (int j = 1; j < dataCount; j++) {
			BaseMeasure ps = dataList.get(j);
			ps.setReturnValue(key);
			try {
				if (mode == modeWeek) {
					DateTime beginTime = new DateTime(DateUtil.formatDateDay(ps
							.getCreateTime()));
					xValues[j - 1] = beginTime.getWeekDay();

				} else if (mode == modeMonth) {
					xValues[j - 1] = DateTimeUtil.getDay(DateUtil.formatDateDay(ps
							.getCreateTime()));
				} else if (mode == 3) {
					DateTime beginTime = new DateTime(DateUtil.formatDateDay(ps
							.getCreateTime()));
					xValues[j - 1] = beginTime.getDayOfYear();
				} else if (mode == modeDay) {
					xValues[j - 1] = ps.getCreateTime().getHours();
				} else if (mode == 4) {
					xValues[j - 1] = DateUtil.daysDiffExact(startDate,
							ps.getCreateTime());
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println(ps);
				continue;
			}
			// Seconds are shown as minutes to 2 places, e.g. 150 becomes 2.5.
			if (key.equals("seconds")) {
				yValues[j - 1] = new BigDecimal(ps.getValue() / 60.0f)
						.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			} else {
				yValues[j - 1] = ps.getValue();
			}
			if (yValues[j - 1] > yMax) {
				yMax = yValues[j - 1];
			}
			if (yValues[j - 1] < yMin) {
				yMin = yValues[j - 1];
			}
		}
		xSet.add(xValues);
		ySet.add(yValues);

		// With data the axis runs from 70% of the minimum to 120% of the maximum, e.g. 10 to 20
		// gives 7 to 24.
		if (dataCount > 1 && yMax != 0) {
			yMax = yMax * 1.2;
			yMin = yMin * .7;
		} else {
			yMin = 0;
			yMax = 150;
		}

		return LoadingDialogs.getLoadingDialog(this)
				.setXValues(xSet)
				.setYValues(ySet)
				.setTitles(titles)
				.setColors(colors)
				.setStartDate(startDate)
				.setEndDate(endDate)
				.setDateLabel(getResources().getString(R.string.currentDate))
				.setUnit(lineLabel)
				.setYMin(yMin)
				.setYMax(yMax)
				.setDays(days)
				.setLineType(1)
				.setMode(mode == 4 ? 7 : mode)
				.build();
	}
	
	/**
	 * Picks the lines by gender code, age and flag b. With b true it charts type 2 with 68/54.9
	 * for gender "1" and 58/47.9 otherwise; with b false it charts fat with 23/16.9 (age above 30)
	 * or 20/13.9 for "1", and 27/19.9 or 24/16.9 otherwise.
	 */
	public View buildBodyFatChart(List<VipFat> dataList, boolean b) {
		if (gender.equals("1")) {
			if (!b) {
				if (age > 30) {
					return buildFatChart(0, "%", "脂肪含量", "脂肪标准线", 23, 16.9,
							dataList);
				} else {
					return buildFatChart(0, "%", "脂肪含量", "脂肪标准线", 20, 13.9,
							dataList);
				}
			} else {
				return buildFatChart(2, "%", "水分含量", "水份标准线", 68, 54.9,
						dataList);
			}
		} else {
			if (!b) {
				if (age > 30) {
					return buildFatChart(0, "%", "脂肪含量", "脂肪标准线", 27, 19.9,
							dataList);
				} else {
					return buildFatChart(0, "%", "脂肪含量", "脂肪标准线", 24, 16.9,
							dataList);
				}
			} else {
				return buildFatChart(2, "%", "水分含量", "水份标准线", 58, 47.9,
						dataList);
			}
		}
	}
	
	/**
	 * Charts getLipidsValue and getTriglyceride on one x array, keeping per run the reading with
	 * the highest getLipidsValue, with lines at 5.2 and 1.7 and a 21 line when the axis would pass
	 * it.
	 */
	public View buildLipidsChart(List<Lipids> result) {
		List<double[]> xSet = new ArrayList<double[]>();
		List<double[]> ySet = new ArrayList<double[]>();
		String[] titles = new String[] { getString(R.string.tc),
				getString(R.string.tg), "高血脂标准线（总胆固醇）",
				"高血脂标准线（甘油三酯）", "高血脂临界线" };
		int[] colors = new int[] {
				getResources().getColor(R.color.redline),
				getResources().getColor(R.color.blueline),
				getResources().getColor(R.color.redline),
				getResources().getColor(R.color.blueline),
				Color.RED };
		List<Lipids> result1 = new ArrayList<Lipids>();
		Lipids pre = null;
		if (mode != modeDay) {
			for (int j = 1; j < result.size(); j++) {
				Lipids ps = result.get(j);

				if (pre != null
						&& DateUtil.formatDateDay(ps.getCreateTime()).equals(
								DateUtil.formatDateDay(pre.getCreateTime()))) {
					if (ps.getLipidsValue() > pre.getLipidsValue()) {
						result1.remove(pre);
						result1.add(ps);
					} else {
						ps = pre;
					}
				} else {
					result1.add(ps);
				}
				pre = ps;
			}
		} else {
			for (int j = 1; j < result.size(); j++) {
				Lipids ps = result.get(j);

				if (pre != null
						&& ps.getCreateTime().getHours() == pre.getCreateTime()
								.getHours()) {
					if (ps.getLipidsValue() > pre.getLipidsValue()) {
						result1.remove(pre);
						result1.add(ps);
					} else {
						ps = pre;
					}
				} else {
					result1.add(ps);
				}
				pre = ps;
			}
		}

		int dataCount = result1.size();
		int days = DateUtil.daysDiffExact(startDate, endDate);

		double[] xValues = new double[dataCount];
		double[] yValues1 = new double[dataCount];
		double[] yValues2 = new double[dataCount];
		double yMax = 0;
		double yMin = 1000 * 100;

		for (int j = 0; j < dataCount; j++) {
			Lipids ps = result1.get(j);
			try {
				if (mode == modeWeek) {
					DateTime beginTime = new DateTime(DateUtil.formatDateDay(ps
							.getCreateTime()));
					xValues[j] = beginTime.getWeekDay();

				} else if (mode == modeMonth) {
					xValues[j] = DateTimeUtil.getDay(DateUtil.formatDateDay(ps
							.getCreateTime()));
				} else if (mode == 3) {
					DateTime beginTime = new DateTime(DateUtil.formatDateDay(ps
							.getCreateTime()));
					xValues[j] = beginTime.getDayOfYear();
				} else if (mode == modeDay) {
					xValues[j] = ps.getCreateTime().getHours();
				} else if (mode == 4) {
					xValues[j] = DateUtil.daysDiffExact(startDate,
							ps.getCreateTime());
				}
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			// A failed date conversion above skips this slot, leaving x and both y values at 0.
			yValues1[j] = ps.getLipidsValue();
			yValues2[j] = ps.getTriglyceride();
			if (yValues1[j] > yMax) {
				yMax = yValues1[j];
			}
			if (yValues1[j] < yMin) {
				yMin = yValues1[j];
			}
			if (yValues2[j] > yMax) {
				yMax = yValues2[j];
			}
			if (yValues2[j] < yMin) {
				yMin = yValues2[j];
			}
		}

		xSet.add(xValues);
		xSet.add(xValues);

		ySet.add(yValues1);
		ySet.add(yValues2);

		// These arrays are already in ySet, so the cap at 21 changes the drawn values while yMax
		// keeps the raw peak.
		for (int i = 0; i < yValues1.length; i++) {
			if(yValues1[i]>lipidLimit){
				yValues1[i]=lipidLimit;
			}
			if(yValues2[i]>lipidLimit){
				yValues2[i]=lipidLimit;
			}
		}

		
		double range[] = rangeFor(mode, days);
		double ans[] = new double[] { totalCholLine, totalCholLine };
		double range1[] = rangeFor(mode, days);
		double ans1[] = new double[] { triglycerideLine,
				triglycerideLine };
		xSet.add(range);
		ySet.add(ans);// 设置标准线

		xSet.add(range1);
		ySet.add(ans1);

		double result2[] = DateTimeUtil.calcAdjustedValues(yMax, yMin, 40.0);
		yMin = result2[0];
		yMax = result2[1];
		if (result1.size() == 0) {
			yMin = 0;
			yMax = 40;

		}
		
		// When the adjusted top exceeds 21 the axis ends at 22 and the limit line is added as the
		// fifth series.
		if (yMax > lipidLimit) {
			yMax=lipidLimit+1;
			double low[] = rangeFor(mode, days);
			double llimt[] = new double[] { lipidLimit, lipidLimit };
			
			xSet.add(low);
			ySet.add(llimt);// 设置标准线
			
		}
		// yMax at least 6.2 and yMin at most 0.7 so both lines stay visible.
		if (yMax < totalCholLine + 1) {
			yMax = totalCholLine + 1;
		}
		if (yMin > triglycerideLine - 1) {
			yMin = triglycerideLine - 1;
		}
		return LoadingDialogs.getLoadingDialog(this)
				.setXValues(xSet)
				.setYValues(ySet)
				.setTitles(titles)
				.setUnit(mmolUnit)
				.setEndDate(endDate)
				.setStartDate(startDate)
				.setDays(days)
				.setColors(colors)
				.setYMin(yMin)
				.setYMax(yMax)
				.setLineType(2)
				.setMode(mode == 4 ? 7 : mode)
				.build();
	}
	/**
	 * Inflates the drawer and content layouts into the sliding menu, looks up each control,
	 * registers this activity as their click listener, sets the four mode calendars to now, enters
	 * default mode and loads the unit strings and the user's age. It must run before buildMenu,
	 * which needs leftList, the menu labels and the controls loadData disables.
	 */
	public void initViews() {
		setGuideImageRes(R.drawable.databrowser_guide);
		slidingMenu = (SlidingMenu)findViewById(R.id.slidingMenu);
		View leftView =LayoutInflater.from(this).inflate(R.layout.genebook_home_left,null);
		View rightView =LayoutInflater.from(this).inflate(R.layout.genebook_data_center,null);
		// For a 1080-pixel screen: menu width 864, range start 324, range end 756.
		slidingMenu.setMenuWidth(AppContext.screenWidth/5 *4);
		slidingMenu.setRangeStart(AppContext.screenWidth/5 *1.5f);
		slidingMenu.setRangeEnd(AppContext.screenWidth/5 *3.5f);
		slidingMenu.setLeftMenu(leftView);
		slidingMenu.setContentView(rightView);
		drawerButton = (ImageView) rightView.findViewById(R.id.drawer);
		slidingMenu.menuListener = menuListener;
		leftList = (ListView)leftView.findViewById(R.id.homeLeftList);
		dataList = (DragSortListView)rightView.findViewById(R.id.homeAlarmList);
		prevDayButton = (ImageView)rightView.findViewById(R.id.diet_list_yestoday);
		nextDayButton = (ImageView)rightView.findViewById(R.id.diet_list_next_day);
		shareButton = (ImageView)findViewById(R.id.share);
		refreshButton = (ImageView)findViewById(R.id.refresh);
		weekView = (TextView)rightView.findViewById(R.id.week);
		monthView = (TextView)rightView.findViewById(R.id.month);
		yearView = (TextView)rightView.findViewById(R.id.year);
		defaultView = (TextView)rightView.findViewById(R.id.defaultt);
		dayView = (TextView)rightView.findViewById(R.id.day);
		dateHeadView = (TextView)rightView.findViewById(R.id.diet_list_head);
		loadingLayout = (LinearLayout) rightView.findViewById(R.id.homeLoadingBg);
		loadingLayout.setVisibility(View.GONE);
		colorLight = getResources().getColor(R.color.white);
		colorDark = getResources().getColor(R.color.title_line);
		yearUnit = getResources().getString(R.string.year);
		monthUnit = getResources().getString(R.string.month);
		dayUnit = getResources().getString(R.string.day);
		shareHelper = new ShareHelper(this);
		
		nextDayButton.setOnClickListener(this);
		prevDayButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		drawerButton.setOnClickListener(this);
		monthView.setOnClickListener(this);
		weekView.setOnClickListener(this);
		yearView.setOnClickListener(this);
		defaultView.setOnClickListener(this);
		dayView.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		findViewById(R.id.home_add).setOnClickListener(this);
		findViewById(R.id.home_logo).setOnClickListener(this);
		
		gestureDetector = new GestureDetector(this,
				new DataBrowserGestureListener(this));
		dayCalendar = Calendar.getInstance();
		dayCalendar.setTime(new Date());
		monthCalendar = Calendar.getInstance();
		monthCalendar.setTime(new Date());
		yearCalendar = Calendar.getInstance();
		yearCalendar.setTime(new Date());
		weekCalendar = Calendar.getInstance();
		weekCalendar.setTime(new Date());
		// Runs before the unit strings load; setMode needs only the tabs, colours, units and
		// header set above.
		setMode(4);
		openMenuText = getString(R.string.menu_open);
		closeMenuText = getString(R.string.menu_close);
		pulseUnit = getString(R.string.db_pulse_unit);
		percentUnit = getString(R.string.db_percent_unit);
		mlUnit = getString(R.string.db_ml_unit);
		kgUnit = getString(R.string.db_kg_unit);
		gUnit = getString(R.string.db_g_unit);
		umolUnit = getString(R.string.db_umol_unit);
		mmolUnit = getString(R.string.db_mmol_unit);
		mmHgUnit = getString(R.string.db_mmHg_unit);
		meterUnit = getString(R.string.db_m_unit);
		kmUnit = getString(R.string.db_km_unit);
		kmhUnit = getString(R.string.db_kmh_unit);
		kmmUnit = getString(R.string.db_kmm_unit);
		ngmlUnit = getString(R.string.db_ngml_unit);
		weekNames[0] = getString(R.string.d_week7);
		weekNames[1] = getString(R.string.d_week1);
		weekNames[2] = getString(R.string.d_week2);
		weekNames[3] = getString(R.string.d_week3);
		weekNames[4] = getString(R.string.d_week4);
		weekNames[5] = getString(R.string.d_week5);
		weekNames[6] = getString(R.string.d_week6);
		
		// DrawerHideTask is posted to run one second after setup.
		slidingMenu.postDelayed(new DrawerHideTask(this), 1000);
		loadUserAge();
	}
	
	/**
	 * Charts getHdl alone, keeping the highest per run, with no reference lines and 0.8 and 1.2
	 * margins, e.g. data from 1.0 to 1.5 gives an axis of 0.8 to 1.8.
	 */
	public View buildHdlChart(List<Lipids> result) {
		List<double[]> xSet = new ArrayList<double[]>();
		List<double[]> ySet = new ArrayList<double[]>();
		String[] titles = new String[] { getString(R.string.db_gaodanbai) };
		int[] colors = new int[] { getResources().getColor(
				R.color.redline) };
		List<Lipids> result1 = new ArrayList<Lipids>();
		Lipids pre = null;
		if (mode != modeDay) {
			for (int j = 1; j < result.size(); j++) {
				Lipids ps = result.get(j);

				if (pre != null
						&& DateUtil.formatDateDay(ps.getCreateTime()).equals(
								DateUtil.formatDateDay(pre.getCreateTime()))) {
					if (ps.getHdl() > pre.getHdl()) {
						result1.remove(pre);
						result1.add(ps);
					} else {
						ps = pre;
					}
				} else {
					result1.add(ps);
				}
				pre = ps;
			}
		} else {
			for (int j = 1; j < result.size(); j++) {
				Lipids ps = result.get(j);

				if (pre != null
						&& ps.getCreateTime().getHours() == pre.getCreateTime()
								.getHours()) {
					if (ps.getHdl() > pre.getHdl()) {
						result1.remove(pre);
						result1.add(ps);
					} else {
						ps = pre;
					}
				} else {
					result1.add(ps);
				}
				pre = ps;
			}
		}

		int dataCount = result1.size();
		int days = DateUtil.daysDiffExact(startDate, endDate);
		double minValue = 1000 * 100;
		double maxValue = 0;

		double[] xValues = new double[dataCount];
		double[] yValues = new double[dataCount];

		for (int j = 0; j < dataCount; j++) {
			Lipids ps = result1.get(j);
			try {
				if (mode == modeWeek) {
					DateTime beginTime = new DateTime(DateUtil.formatDateDay(ps
							.getCreateTime()));
					xValues[j] = beginTime.getWeekDay();

				} else if (mode == modeMonth) {
					xValues[j] = DateTimeUtil.getDay(DateUtil.formatDateDay(ps
							.getCreateTime()));
				} else if (mode == 3) {
					DateTime beginTime = new DateTime(DateUtil.formatDateDay(ps
							.getCreateTime()));
					xValues[j] = beginTime.getDayOfYear();
				} else if (mode == modeDay) {
					xValues[j] = ps.getCreateTime().getHours();
				} else if (mode == 4) {
					xValues[j] = DateUtil.daysDiffExact(startDate,
							ps.getCreateTime());
				}
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			yValues[j] = ps.getHdl();
			if (yValues[j] > maxValue) {
				maxValue = yValues[j];
			}
			if (yValues[j] < minValue) {
				minValue = yValues[j];
			}
		}
		xSet.add(xValues);
		ySet.add(yValues);

		// No readings, or a peak of 0, falls back to 0 to 150.
		if (result1.size() == 0 || maxValue == 0) {
			minValue = 0;
			maxValue = 150;

		} else {
			minValue = minValue * 0.8;
			maxValue = maxValue * 1.2;
		}

		return LoadingDialogs.getLoadingDialog(this)
				.setXValues(xSet)
				.setYValues(ySet)
				.setTitles(titles)
				.setUnit(mmolUnit)
				.setEndDate(endDate)
				.setStartDate(startDate)
				.setDays(days)
				.setColors(colors)
				.setYMin(minValue)
				.setYMax(maxValue)
				.setLineType(2)
				.setMode(mode == 4 ? 7 : mode)
				.build();
	}
	
	/**
	 * Same as buildHdlChart but for getLdl; e.g. data from 2.5 to 3.5 gives an axis of 2.0 to 4.2.
	 */
	public View buildLdlChart(List<Lipids> result) {
		List<double[]> xSet = new ArrayList<double[]>();
		List<double[]> ySet = new ArrayList<double[]>();
		String[] titles = new String[] { getString(R.string.db_didanbai) };
		int[] colors = new int[] { getResources().getColor(
				R.color.redline) };

		List<Lipids> result1 = new ArrayList<Lipids>();
		Lipids pre = null;
		if (mode != modeDay) {
			for (int j = 1; j < result.size(); j++) {
				Lipids ps = result.get(j);
				if (pre != null
						&& DateUtil.formatDateDay(ps.getCreateTime()).equals(
								DateUtil.formatDateDay(pre.getCreateTime()))) {
					if (ps.getLdl() > pre.getLdl()) {
						result1.remove(pre);
						result1.add(ps);
					} else {
						ps = pre;
					}
				} else {
					result1.add(ps);
				}
				pre = ps;
			}
		} else {
			for (int j = 1; j < result.size(); j++) {
				Lipids ps = result.get(j);
				if (pre != null
						&& ps.getCreateTime().getHours() == pre.getCreateTime()
								.getHours()) {
					if (ps.getLdl() > pre.getLdl()) {
						result1.remove(pre);
						result1.add(ps);
					} else {
						ps = pre;
					}
				} else {
					result1.add(ps);
				}
				pre = ps;
			}
		}

		int dataCount = result1.size();
		int days = DateUtil.daysDiffExact(startDate, endDate);
		double minValue = 1000 * 100;
		double maxValue = 0;

		double[] xValues = new double[dataCount];
		double[] yValues = new double[dataCount];

		for (int j = 0; j < dataCount; j++) {
			Lipids ps = result1.get(j);
			try {
				if (mode == modeWeek) {
					DateTime beginTime = new DateTime(DateUtil.formatDateDay(ps
							.getCreateTime()));
					xValues[j] = beginTime.getWeekDay();

				} else if (mode == modeMonth) {
					xValues[j] = DateTimeUtil.getDay(DateUtil.formatDateDay(ps
							.getCreateTime()));
				} else if (mode == 3) {
					DateTime beginTime = new DateTime(DateUtil.formatDateDay(ps
							.getCreateTime()));
					xValues[j] = beginTime.getDayOfYear();
				} else if (mode == modeDay) {
					xValues[j] = ps.getCreateTime().getHours();
				} else if (mode == 4) {
					xValues[j] = DateUtil.daysDiffExact(startDate,
							ps.getCreateTime());
				}
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			yValues[j] = ps.getLdl();
			if (yValues[j] > maxValue) {
				maxValue = yValues[j];
			}
			if (yValues[j] < minValue) {
				minValue = yValues[j];
			}
		}
		xSet.add(xValues);
		ySet.add(yValues);

		if (result1.size() == 0 || maxValue == 0) {
			minValue = 0;
			maxValue = 150;

		} else {
			minValue = minValue * 0.8;
			maxValue = maxValue * 1.2;
		}

		return LoadingDialogs.getLoadingDialog(this)
				.setXValues(xSet)
				.setYValues(ySet)
				.setTitles(titles)
				.setUnit(mmolUnit)
				.setEndDate(endDate)
				.setStartDate(startDate)
				.setDays(days)
				.setColors(colors)
				.setYMin(minValue)
				.setYMax(maxValue)
				.setLineType(2)
				.setMode(mode == 4 ? 7 : mode)
				.build();
	}
	
	/**
	 * Gives every touch to gestureDetector first; when it reports the event handled, the view
	 * hierarchy never receives it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (this.gestureDetector.onTouchEvent(ev)) {
			return true;
		}

		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK return for request code 0, the add screen, triggers a reload.
		if(resultCode==RESULT_OK && requestCode==0){
			loadData();
		}
	}
	
	/**
	 * Dispatches by view id: arrows shift the date then reload; tabs switch mode then reload even
	 * when already active, since only setMode skips repeats; logo calls removeActivity; refresh
	 * opens GeneBookMyBlueDeviceList; drawer opens the menu over 500 ms.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share:
			share();
			break;
		case R.id.diet_list_yestoday:
			shiftDate(false);
			loadData();
			break;
		case R.id.diet_list_next_day:
			shiftDate(true);
			loadData();
			break;
		case R.id.home_logo:
			removeActivity();
			break;
		case R.id.home_add:
			add();
			break;
		case R.id.refresh:
			Intent i = new Intent();
			i.setClass(this, GeneBookMyBlueDeviceList.class);
			startActivity(i);
			break;
		case R.id.defaultt:
			setMode(4);
			loadData();
			break;
		case R.id.day:
			setMode(modeDay);
			loadData();
			break;
		case R.id.week:
			setMode(modeWeek);
			loadData();
			break;
		case R.id.month:
			setMode(modeMonth);
			loadData();
			break;
		case R.id.year:
			setMode(3);
			loadData();
			break;
		case R.id.drawer:
			slidingMenu.openLeftMenu(500);
			break;
		}
	}
	
	/**
	 * Order matters: prefs before initViews because loadUserAge reads them, initViews before
	 * buildMenu for the views and labels, and buildMenu before setupDataList so the adapter is
	 * built after dataItems is filled.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.genebook_data_borwer);
		this.prefs = AppContext.getInstance().getUserPreferences();
		initViews();
		buildMenu();
		setupDataList();
	}

	/**
	 * Cancels any pending share and clears BitmapUtils' temp directory before the activity goes
	 * away.
	 */
	@Override
	protected void onDestroy() {
		if (shareHelper != null) {
			shareHelper.cancelShare();
		}
		BitmapUtils.clearTempDir();
		super.onDestroy();
	}

	/**
	 * The menu key opens the drawer only when the content is not scrolled; the key still goes to
	 * super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if(slidingMenu.contentView.getScrollX() == 0){
				slidingMenu.openLeftMenu(500);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Calls showGuideOnce with the key "databrowser" each time the activity starts; the guide
	 * image was set in initViews.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		showGuideOnce("databrowser");
	}
}
