/*
 * Shows pie-chart statistics of measurement counts for one chart type chosen by the launching
 * intent, and lets the user move between periods by swiping or by picking from a popup list. Each
 * navigation step records the direction in navDirection and passes a date to fetchData, which
 * starts a DataStatisticLoadThread. refreshChart then turns the results list and the navigation
 * state into a date label and a chart. The shared state is the results list, the four per-period
 * DateTime cursors, periodType, navDirection and forwardEnabled. Every chart builder follows one
 * pattern: clear the content flipper, show or hide value rows and legend slots by whether each
 * count is zero, then add a chart from PieChartFactory.
 */
package com.obdania.genebook.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import hirondelle.date4j.DateTime;

import com.obdania.genebook.R;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.view.PieChartFactory;
import org.achartengine.GraphicalView;

import java.math.BigDecimal;
import java.util.List;

/**
 * Also serves as its own gesture listener: onTouchEvent feeds touches to gestureDetector, and of
 * the callbacks only onFling acts.
 */
public class GeneBookDataStatisticAcitvity extends
		GeneBookAbstrackActivity implements GestureDetector.OnGestureListener {

	/**
	 * Modes passed to addFatChartPage. They pick which slice of the count array a page uses,
	 * indexes 1–3 for FAT_MODE and 4–6 for WATER_MODE. They are checked against tabIndex in the
	 * pairs 0/FAT_MODE and 1/WATER_MODE, so WATER_MODE's value is not a flipper index.
	 */
	private static final int FAT_MODE = 0;
	private static final int WATER_MODE = 2;

	private ViewGroup chartTab;
	private TextView fatTab;
	private TextView waterTab;
	private ViewFlipper pageFlipper;

	/**
	 * Outer flipper holding the current chart. Navigation inserts a blank placeholder at index 1
	 * and drops index 0, so the in and out animations set by onFling play before the new chart is
	 * built.
	 */
	private ViewFlipper chartContent;
	/**
	 * Package-private, like chartType, results, the date cursors, periodType, navDirection and
	 * handler, so other classes in this package can read and write it directly.
	 */
	TextView dateSelectTxt;
	private ImageView dateSelectIcon;
	private TextView chartTitle;
	private TextView testNumber;
	/**
	 * Row groups are hidden as a whole when every count they would show is zero, and several
	 * charts hide valueGroup2 outright.
	 */
	private ViewGroup valueGroup1;
	private ViewGroup valueGroup2;
	private TextView valueLabel1;
	private TextView valueLabel2;
	private TextView valueLabel3;
	private TextView valueLabel4;
	private TextView valueLabel5;
	private TextView valueLabel6;
	private TextView valueLabel7;
	private TextView valueLabel8;
	private TextView legendLabel1;
	private TextView legendLabel2;
	private TextView legendLabel3;
	private TextView legendLabel4;
	private TextView legendLabel5;
	private TextView legendLabel6;
	private TextView legendLabel7;

	private TextView valueText1;
	private TextView valueText2;
	private TextView valueText3;
	private TextView valueText4;
	private TextView valueText5;
	private TextView valueText6;
	private TextView valueText7;
	private TextView valueText8;
	/**
	 * Holds the same seven legend views as legendLabel1..7, in that order. The chart methods loop
	 * over it by slice index, and each hides the slots past its own slice count explicitly.
	 */
	private TextView[] legendLabels = new TextView[7];

	private Animation slideLeftIn;
	private Animation slideLeftOut;
	private Animation slideRightIn;
	private Animation slideRightOut;

	/**
	 * Read from the intent extra "type". refreshChart handles 1, 2, 3, 4, 5 and 7, and type 7 also
	 * turns off date navigation and the period popup.
	 */
	int chartType;
	/**
	 * Read as follows: element 0 is parsed as a date, and element 1 is cast to an int[] whose
	 * index 0 is the total count and whose later indexes are per-band counts. When the list is
	 * empty, each chart falls back to an all-zero array of its own size.
	 */
	List<Object> results;

	/**
	 * 0 for the fat page and 1 for the water page of the fat chart. It survives rebuilds, so
	 * showFatTabs reopens the page last chosen.
	 */
	private int tabIndex;
	/**
	 * The total from the last addFatChartPage call, which changeTab uses as the percentage base.
	 */
	private int totalCount;
	/**
	 * Cached band counts so that changeTab can redraw the rows without reading results again.
	 */
	private int[] fatValues = new int[3];
	private int[] waterValues = new int[3];

	/**
	 * Fling thresholds in pixels, and pixels per second for velocity. A swipe needs more than 120
	 * px of horizontal travel, more than 200 px/s of horizontal speed and at most 250 px of
	 * vertical drift.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_MIN_VELOCITY = 200;

	/**
	 * Today's date, fixed when the activity object is built. The four cursors below start on the
	 * same day and then move independently for their own period type.
	 */
	String todayString = DateTimeUtil.getCurrentDate();
	DateTime yearDate = new DateTime(DateTimeUtil.getCurrentDate());
	DateTime monthDate = new DateTime(DateTimeUtil.getCurrentDate());
	DateTime weekDate = new DateTime(DateTimeUtil.getCurrentDate());
	DateTime dayDate = new DateTime(DateTimeUtil.getCurrentDate());
	int periodType = 1;			// 0-周, 1-月, 2-日, 3-年, 4-近7天, 5-近30天
	int navDirection = 0;		// 0-初始, 1-往前, 2-往后

	GestureDetector gestureDetector = null;
	/**
	 * Gates the right-swipe path in onFling, which loads the previous period. refreshChart clears
	 * it for periodType 4 and 5, and after a backward step that found no data.
	 */
	private boolean forwardEnabled = true;
	/**
	 * Fills one label/value row, and hides both views when count is zero. With a non-zero total,
	 * the value reads the count, two spaces, then the percentage rounded half-up to two places:
	 * count 3 of total 8 gives 3 / 8 * 100 = 37.5, shown as "3  37.50%". With a total of 0 only
	 * the count is shown, which keeps the infinite result of a division by zero away from the
	 * BigDecimal constructor, since that constructor rejects it.
	 */
	private void showValueRow(int count, int total,
			int textLabel, TextView label, TextView value) {
		if (count == 0) {
			label.setVisibility(View.GONE);
			value.setVisibility(View.GONE);
		} else {
			label.setVisibility(View.VISIBLE);
			value.setVisibility(View.VISIBLE);
			if (total != 0) {
				label.setText(getString(textLabel) + ":");
				value.setText(count
						+ "  "
						+ new BigDecimal((float) count / total * 100).setScale(
								2, BigDecimal.ROUND_HALF_UP).toString() + "%");
			} else {
				label.setText(getString(textLabel) + ":");
				value.setText(String.valueOf(count));
			}
		}
	}

	/**
	 * Turns the current results and navigation state into the date label and the chart. When
	 * results holds data, its first element replaces the cursor for the active period and the
	 * label is rebuilt from it. When results is empty, the outcome depends on navDirection.
	 * Afterwards chartType picks the title and the chart builder, and a type matching no case
	 * leaves the chart area as it was.
	 */
	final void refreshChart() {
		// Periods 4 and 5 are rolling ranges with no cursor of their own, so the right-swipe path
		// is switched off for them.
		if (periodType== 4 || periodType == 5) {
			forwardEnabled = false;
		} else {
			forwardEnabled = true;
		}
		
		if (results.size() != 0) {
			String date = null;
			// The loaded date becomes the cursor for the active period, so later navigation
			// requests start from it.
			if (periodType == 1) {
				monthDate = new DateTime(results.get(0).toString());
			} else if (periodType == 0) {
				weekDate = new DateTime(results.get(0).toString());
			} else if (periodType == 2) {
				dayDate = new DateTime(results.get(0).toString());
			} else if (periodType == 3) {
				yearDate = new DateTime(results.get(0).toString());
			}

			if (periodType == 1) {
				date = monthDate.getStartOfMonth().format("YYYY.MM");
				dateSelectTxt.setText(getString(R.string.month) + date);
			} else if (periodType == 0) {

				// date4j numbers weekdays 1 (Sunday) to 7 (Saturday), so the week shown runs
				// Sunday to Saturday. For a Wednesday (4), the start is 3 days back and the end is
				// 3 days ahead.
				int dayOfWeek = weekDate.getWeekDay();

				String weeklyStart = weekDate.minusDays(dayOfWeek - 1).format(
						"YYYY.MM.DD");
				String weeklyEnd = weekDate.plusDays(7 - dayOfWeek).format(
						"YYYY.MM.DD");
				dateSelectTxt.setText(getString(R.string.week) + weeklyStart
						+ "~" + weeklyEnd);
			} else if (periodType == 2) {
				date = dayDate.format("MM.DD");
				dateSelectTxt.setText(getString(R.string.day) + date);
			} else if (periodType == 3) {
				date = yearDate.format("YYYY");
				dateSelectTxt.setText(getString(R.string.year) + date);
			}

		} else {
			// No data came back, and navDirection says how this request was reached.
			String currentIso = todayString;
			
			// Initial load: the cursor's label is shown only if the cursor still lies in today's
			// period; otherwise the no-data text is shown.
			if (navDirection == 0) {

				if (periodType == 1) {
					String date = monthDate.getStartOfMonth().format("YYYY.MM");
					if (monthDate.format("YYYY-MM").equals(DateTimeUtil.getYearMonth(currentIso))) {
						dateSelectTxt.setText(getString(R.string.month) + date);
					} else {
						dateSelectTxt.setText("没有数据了");
					}
				} else if (periodType == 0) {
					int dayOfWeek = weekDate.getWeekDay();
					final String weekStart = weekDate.minusDays(dayOfWeek - 1)
							.format("YYYY-MM-DD");
					final String weekStartShort = weekDate.minusDays(
							dayOfWeek - 1).format("YYYY.MM.DD");
					final String weekEndShort = weekDate.plusDays(7 - dayOfWeek).format(
							"YYYY.MM.DD");
					
					// Today's week start is computed by the same Sunday-based rule, so the two ISO
					// strings can be compared directly.
					DateTime currentWeek = DateUtil.getTodayDateTime();
					final String currentWeekStart = currentWeek
							.minusDays(currentWeek.getWeekDay() - 1).format(
									"YYYY-MM-DD");
					if (weekStart.equals(currentWeekStart)) {
						dateSelectTxt.setText(getString(R.string.week) + weekStartShort
								+ "~" + weekEndShort);
					} else {
						dateSelectTxt.setText("没有数据了");
					}
				} else if (periodType == 2) {
					String dateTxt = dayDate.format("MM.DD");
					String dateIso = dayDate.format("YYYY-MM-DD");
					// The day cursor is compared with todayString in YYYY-MM-DD form.
					if (dateIso.equals(currentIso)) {
						dateSelectTxt.setText(getString(R.string.day) + dateTxt);
					} else {
						dateSelectTxt.setText("没有数据了");
					}
				} else if (periodType == 3) {
					String dateTxt = yearDate.format("YYYY");
					String dateIso = yearDate.format("YYYY");
					if (dateIso.equals(DateTimeUtil.getYear(currentIso))) {
						dateSelectTxt.setText(getString(R.string.year) + dateTxt);
					} else {
						dateSelectTxt.setText("没有数据了");
					}
				}
				
			} else if (navDirection == 1) {
				if (periodType == 1) {
					// The start of the month minus one day is the last day of the previous month;
					// any day in March, for example, steps to the end of February.
					monthDate = monthDate.getStartOfMonth().minusDays(1);
				} else if (periodType == 0) {
					weekDate = weekDate.minusDays(7);
				} else if (periodType == 2) {
					dayDate = dayDate.minusDays(1);
				} else {
					// Subtracting the day-of-year lands on the last day of the prior year: day 60
					// minus 60 days is December 31 of the year before. Periods 4 and 5 also fall
					// into this branch.
					yearDate = yearDate.minusDays(yearDate.getDayOfYear());
				}

				forwardEnabled = false;
				dateSelectTxt.setText("没有数据了");
			} else {
				monthDate = new DateTime(DateTimeUtil.getCurrentDate());
				weekDate = new DateTime(DateTimeUtil.getCurrentDate());
				dayDate = DateUtil.getTodayDateTime();
				yearDate = DateUtil.getTodayDateTime();

				if (periodType == 1) {
					String weekStartShort = monthDate.getStartOfMonth()
							.format("YYYY.MM");
					String weekEndShort = monthDate.getEndOfMonth().format(
							"YYYY.MM");
					dateSelectTxt.setText(getString(R.string.month)
							+ weekStartShort );
				} else if (periodType == 0) {
					int dayOfWeek = weekDate.getWeekDay();
					String weekStartShort = weekDate.minusDays(dayOfWeek - 1)
							.format("YYYY.MM.DD");
					String weekEndShort = weekDate.plusDays(7 - dayOfWeek)
							.format("YYYY.MM.DD");
					dateSelectTxt.setText(getString(R.string.week)
							+ weekStartShort + "~" + weekEndShort);
				} else if (periodType == 2) {
					String dateTxt = dayDate.format("MM.DD");
					dateSelectTxt.setText(getString(R.string.day) + dateTxt);
				} else {
					String dateTxt = yearDate.format("YYYY");
					dateSelectTxt.setText(getString(R.string.year) + dateTxt);
				}
			}

		}

		// Chart type 7 has no period label, so this fixed text replaces any date set above.
		if (chartType == 7) {
			dateSelectTxt.setText("血脂");
		}

		switch (chartType) {
		case 2:
			chartTitle.setText(R.string.xueyangtongji);
			showBloodOxygenChart();
			break;
		case 5:
			chartTitle.setText(R.string.xueyatongji);
			showBloodPressureChart();
			break;
		case 3:
			chartTitle.setText(R.string.xuetangtongji);
			showBloodSugarChart();
			break;
		case 1:
			chartTitle.setText(R.string.weighttongji);
			showWeightChart();
			break;
		case 4:
			chartTitle.setText(R.string.fattongji);
			// Only the fat chart shows the fat/water tab bar. This method never hides the bar for
			// other types.
			chartTab.setVisibility(View.VISIBLE);
			showFatTabs();
			break;
		case 7:
			chartTitle.setText(R.string.xuezhitongji);
			showLipidChart();
			break;
		}
	}

	/**
	 * Adds one pie page to the given flipper and caches that page's band counts. Index 0 of the
	 * count array becomes totalCount and the test count. The shared value rows and legends are
	 * written only when the page matches tabIndex, so of the two calls made by showFatTabs, only
	 * one updates them.
	 */
	public void addFatChartPage(int mode, ViewFlipper flipper) {
		String[] labels = new String[] { getString(R.string.fatLow),
				getString(R.string.fatMid), getString(R.string.fatHigh) };

		int[] colors = new int[] { R.color.lengend1, R.color.lengend2,
				R.color.lengend4 };
		// Seven slots cover the total plus both groups of three, so an empty results list reads
		// zeros instead of going out of bounds.
		int[] value = new int[7];
		if (results.size() != 0) {
			value = (int[]) results.get(1);
		}
		double[] values;
		if (mode == FAT_MODE) {
			values = new double[] { value[1], value[2], value[3] };
			fatValues[0] = value[1];
			fatValues[1] = value[2];
			fatValues[2] = value[3];
		} else {
			values = new double[] { value[4], value[5], value[6] };
			waterValues[0] = value[4];
			waterValues[1] = value[5];
			waterValues[2] = value[6];
		}
		
		totalCount = value[0];
		testNumber.setText(String.valueOf(value[0]));

		// Only the page for the current tab drives the shared rows and legends; the other page
		// just caches its counts.
		if (tabIndex == 0 && mode == FAT_MODE) {
			labels = new String[] { getString(R.string.fatLow),
					getString(R.string.fatMid), getString(R.string.fatHigh) };
			showValueRow(value[1], value[0], R.string.fatLow, valueLabel1,
					valueText1);
			showValueRow(value[2], value[0], R.string.fatMid, valueLabel2,
					valueText2);
			showValueRow(value[3], value[0], R.string.fatHigh, valueLabel3,
					valueText3);
			for (int i = 0; i < values.length; i++) {
				if (values[i] != 0) {
					legendLabels[i].setText(labels[i]);
					legendLabels[i].setVisibility(View.VISIBLE);
					legendLabels[i].setTextColor(getResources().getColor(colors[i]));
				} else {
					legendLabels[i].setVisibility(View.GONE);
				}
			}

		} else if (tabIndex == 1 && mode == WATER_MODE) {
			labels = new String[] { getString(R.string.watertLow),
					getString(R.string.waterMid),
					getString(R.string.waterHigh) };
			// waterValues was filled from value[4..6] a few lines above, so these are the same
			// counts.
			showValueRow(waterValues[0], value[0], R.string.watertLow,
					valueLabel1, valueText1);
			showValueRow(waterValues[1], value[0], R.string.waterMid,
					valueLabel2, valueText2);
			showValueRow(waterValues[2], value[0], R.string.waterHigh,
					valueLabel3, valueText3);
			for (int i = 0; i < values.length; i++) {
				if (values[i] != 0) {
					legendLabels[i].setText(labels[i]);
					legendLabels[i].setVisibility(View.VISIBLE);
				} else {
					legendLabels[i].setVisibility(View.GONE);
				}
			}
		}

		// The fat chart uses three rows and three legend slots, so the fourth value view, the
		// second row group and legend slots 3–6 are hidden.
		valueText4.setVisibility(View.GONE);

		valueGroup2.setVisibility(View.GONE);
		legendLabels[3].setVisibility(View.GONE);
		legendLabels[4].setVisibility(View.GONE);
		legendLabels[5].setVisibility(View.GONE);
		legendLabels[6].setVisibility(View.GONE);

		GraphicalView pieChart = PieChartFactory
				.getInstance(GeneBookDataStatisticAcitvity.this)
				.buildPieChart(value[0], values, labels, colors);
		// When the factory returns null nothing is added, so the flipper can end up with fewer
		// than two pages.
		if (pieChart != null) {
			flipper.addView(pieChart, new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Shows the month label, or for type 7 the fixed text with the date icon hidden. It then marks
	 * the request as an initial load and fetches from the month cursor. periodType is not touched
	 * here, so on first launch the month period comes from the field's default.
	 */
	public void resetToToday() {
		String date;

		date = monthDate.getStartOfMonth().format("YYYY.MM");

		if (chartType != 7) {
			dateSelectTxt.setText(getString(R.string.month) + date);
		} else {
			dateSelectTxt.setText("血脂");
			dateSelectIcon.setVisibility(View.GONE);
		}
		
		navDirection = 0;
		fetchData(monthDate.format("YYYY-MM-DD"));
	}

	/**
	 * Starts a new DataStatisticLoadThread for the given date on each call. Nothing here waits for
	 * the thread or stops an earlier one, so overlapping calls each run their own thread.
	 */
	public void fetchData(final String date) {
		Thread loadThread = new DataStatisticLoadThread(this, date);
		loadThread.start();
	}

	/**
	 * Seven-band chart. Index 0 of the count array is the total, and indexes 1–7 map in order to
	 * rows 1–7, legend slots 0–6 and the seven colours.
	 */
	public void showBloodPressureChart() {
		chartContent.removeAllViews();

		String[] labels = new String[] { getString(R.string.xueyaLow),
				getString(R.string.xueyaPerfect), getString(R.string.xueyaMid),
				getString(R.string.xueyaHigh), getString(R.string.xueyaHigh2),
				getString(R.string.xueyaHigh3), getString(R.string.xueyaHigh4) };

		int[] colors = new int[] { R.color.lengend1, R.color.lengend2,
				R.color.lengend3, R.color.lengend4, R.color.lengend5,
				R.color.lengend6, R.color.lengend7 };

		// Eight slots, the total plus seven bands, so an empty results list reads as zeros.
		int[] value = new int[8];
		if (results.size() != 0) {
			value = (int[]) results.get(1);
		}
		testNumber.setText(String.valueOf(value[0]));
		showValueRow(value[1], value[0], R.string.xueyaLow, valueLabel1,
				valueText1);
		showValueRow(value[2], value[0], R.string.xueyaPerfect, valueLabel2,
				valueText2);
		showValueRow(value[3], value[0], R.string.xueyaMid, valueLabel3,
				valueText3);
		showValueRow(value[4], value[0], R.string.xueyaHigh, valueLabel4,
				valueText4);
		showValueRow(value[5], value[0], R.string.xueyaHigh2, valueLabel5,
				valueText5);
		showValueRow(value[6], value[0], R.string.xueyaHigh3, valueLabel6,
				valueText6);
		showValueRow(value[7], value[0], R.string.xueyaHigh4, valueLabel7,
				valueText7);


		// Row 8 has no band in this chart.
		valueText8.setVisibility(View.GONE);
		valueLabel8.setVisibility(View.GONE);

		valueGroup1.setVisibility(View.VISIBLE);
		valueGroup2.setVisibility(View.VISIBLE);
		// The second row group holds bands 5–7 and the first holds bands 1–4; each group is hidden
		// only when all of its counts are zero.
		if (value[5] == 0 && value[6] == 0 && value[7] == 0) {
			valueGroup2.setVisibility(View.GONE);
		}

		if (value[1] == 0 && value[2] == 0 && value[3] == 0
				&& value[4] == 0) {
			valueGroup1.setVisibility(View.GONE);
		}
		double[] values = new double[] { value[1], value[2], value[3],
				value[4], value[5], value[6], value[7] };
		
		for (int i = 0; i < values.length; i++) {
			if (values[i] != 0) {
				legendLabels[i].setText(labels[i]);
				legendLabels[i].setVisibility(View.VISIBLE);
			} else {
				legendLabels[i].setVisibility(View.GONE);
			}
		}

		GraphicalView pieChart = PieChartFactory
				.getInstance(GeneBookDataStatisticAcitvity.this)
				.buildPieChart(value[0], values, labels, colors);
		if (pieChart != null) {
			chartContent.addView(pieChart, new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Click handler for the fat and water tabs, matched by view id. It redraws the three rows and
	 * the legends from fatValues, waterValues and totalCount cached by addFatChartPage, so
	 * showFatTabs must have run first. Clicking the tab that is already active does nothing. The
	 * chosen tab takes the highlight colour, the other turns white, and pageFlipper shows page 0
	 * or 1.
	 */
	public void changeTab(View v) {

		int[] colors = new int[] { R.color.lengend1, R.color.lengend2,
				R.color.lengend4 };
		switch (v.getId()) {
		case R.id.fatTab:
			if (tabIndex != 0) {
				fatTab.setTextColor(Color.parseColor("#87bb7d"));
				waterTab.setTextColor(Color.WHITE);
				
				String[] labels = new String[] { getString(R.string.fatLow),
						getString(R.string.fatMid), getString(R.string.fatHigh) };
				showValueRow(fatValues[0], totalCount, R.string.fatLow,
						valueLabel1, valueText1);
				showValueRow(fatValues[1], totalCount, R.string.fatMid,
						valueLabel2, valueText2);
				showValueRow(fatValues[2], totalCount, R.string.fatHigh,
						valueLabel3, valueText3);
				for (int i = 0; i < fatValues.length; i++) {
					if (fatValues[i] != 0) {
						legendLabels[i].setText(labels[i]);
						legendLabels[i].setVisibility(View.VISIBLE);
						legendLabels[i].setTextColor(getResources().getColor(colors[i]));
					} else {
						legendLabels[i].setVisibility(View.GONE);
					}
				}
				
				tabIndex = 0;
				pageFlipper.setDisplayedChild(0);
			}
			break;
		case R.id.waterTab:
			if (tabIndex != 1) {
				showValueRow(waterValues[0], totalCount, R.string.watertLow,
						valueLabel1, valueText1);
				showValueRow(waterValues[1], totalCount, R.string.waterMid,
						valueLabel2, valueText2);
				showValueRow(waterValues[2], totalCount, R.string.waterHigh,
						valueLabel3, valueText3);
				

				String[] labels = new String[] { getString(R.string.watertLow),
						getString(R.string.waterMid), getString(R.string.waterHigh) };
				for (int i = 0; i < waterValues.length; i++) {
					if (waterValues[i] != 0) {
						legendLabels[i].setText(labels[i]);
						legendLabels[i].setVisibility(View.VISIBLE);
						legendLabels[i].setTextColor(getResources().getColor(colors[i]));
					} else {
						legendLabels[i].setVisibility(View.GONE);
					}
				}
				
				waterTab.setTextColor(Color.parseColor("#87bb7d"));
				fatTab.setTextColor(Color.WHITE);
				
				tabIndex = 1;
				pageFlipper.setDisplayedChild(1);
			}

			break;

		}
	}

	/**
	 * Two groups of three bands. Rows 1 and 5 act as plain headers, and rows 2–4 and 6–8 show
	 * indexes 1–3 and 4–6 of the count array. Six legend slots follow the six bands.
	 */
	public void showBloodSugarChart() {
		chartContent.removeAllViews();

		String[] labels = new String[] { getString(R.string.kxuetangLow),
				getString(R.string.kxuetangMid),
				getString(R.string.kxuetangHigh),
				getString(R.string.cxuetangLow),
				getString(R.string.cxuetangMid),
				getString(R.string.cxuetangHigh) };

		int[] colors = new int[] { R.color.lengend1, R.color.lengend2,
				R.color.lengend3, R.color.lengend4, R.color.lengend5,
				R.color.lengend6 };

		int[] value = new int[7];

		if (results.size() != 0) {
			value = (int[]) results.get(1);
		}
		testNumber.setText(String.valueOf(value[0]));
		valueLabel1.setText(R.string.kongfu);
		// INVISIBLE rather than GONE keeps the header row's space in the layout.
		valueText1.setVisibility(View.INVISIBLE);
		showValueRow(value[1], value[0], R.string.kxuetangLow, valueLabel2,
				valueText2);
		showValueRow(value[2], value[0], R.string.kxuetangMid, valueLabel3,
				valueText3);
		showValueRow(value[3], value[0], R.string.kxuetangHigh, valueLabel4,
				valueText4);
		valueLabel5.setText(R.string.canhou);
		valueText5.setVisibility(View.INVISIBLE);
		showValueRow(value[4], value[0], R.string.cxuetangLow, valueLabel6,
				valueText6);
		showValueRow(value[5], value[0], R.string.cxuetangMid, valueLabel7,
				valueText7);
		showValueRow(value[6], value[0], R.string.cxuetangHigh, valueLabel8,
				valueText8);

		valueGroup1.setVisibility(View.VISIBLE);
		valueGroup2.setVisibility(View.VISIBLE);
		// Each header group is hidden only when its three counts are all zero.
		if (value[4] == 0 && value[5] == 0 && value[6] == 0) {
			valueGroup2.setVisibility(View.GONE);
		}
		if (value[1] == 0 && value[2] == 0 && value[3] == 0) {
			valueGroup1.setVisibility(View.GONE);
		}

		double[] values = new double[] { value[1], value[2], value[3],
				value[4], value[5], value[6] };
		for (int i = 0; i < values.length; i++) {
			if (values[i] != 0) {
				legendLabels[i].setText(labels[i]);
				legendLabels[i].setVisibility(View.VISIBLE);
			} else {
				legendLabels[i].setVisibility(View.GONE);
			}
		}

		// Slot 6 has no band here.
		legendLabel7.setVisibility(View.GONE);

		GraphicalView pieChart = PieChartFactory
				.getInstance(GeneBookDataStatisticAcitvity.this)
				.buildPieChart(value[0], values, labels, colors);
		if (pieChart != null) {
			chartContent.addView(pieChart, new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Builds and shows the period choice list as a full-screen popup, and does nothing for chart
	 * type 7. A translucent overlay fills the screen and is given the popup through
	 * DataStatisticPopupDismissListener, with the list laid over it at fixed dp margins. Types 5
	 * and 1 get a list that begins with a day entry and uses DataStatisticPeriodItemClickListener.
	 * Other types get a list without the day entry and use
	 * DataStatisticShortPeriodItemClickListener, so the same list position names a different
	 * period in each.
	 */
	public void datePopup(View v) {
		if (chartType != 7) {
			ListView dateChoiceList = new ListView(this);
			dateChoiceList.setBackgroundColor(Color.parseColor("#2b2f35"));
			dateChoiceList.setDivider(getResources().getDrawable(R.color.popLineColor));
			dateChoiceList.setDividerHeight(dpToPx(1.0F));
			
			// The list is 192 dp wide, placed 100 dp from the left and 52 dp from the top of the
			// overlay.
			RelativeLayout.LayoutParams listLp = new RelativeLayout.LayoutParams(dpToPx(192.0F), LayoutParams.WRAP_CONTENT);
			listLp.setMargins(dpToPx(100.0F), dpToPx(52.0F), 0, 0);
			
			RelativeLayout overlay =  new RelativeLayout(this);
			LinearLayout overlay2 = new LinearLayout(this);
			overlay2.setBackgroundColor(Color.parseColor("#7F000000"));
			overlay.addView(overlay2, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			overlay.addView(dateChoiceList, listLp);
			PopupWindow popupWindow = new PopupWindow(overlay,
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			// A PopupWindow needs a background drawable to close on outside touches and the back
			// key. An empty BitmapDrawable supplies one without drawing anything.
			popupWindow
					.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setFocusable(true);
			
			overlay2.setOnClickListener(new DataStatisticPopupDismissListener(this, popupWindow));
			
			String weeklyStart = null;
			String weeklyEnd = null;
			
			// The week entry uses the same Sunday-to-Saturday rule as refreshChart, formatted
			// MM.DD.
			int dayOfWeek = weekDate.getWeekDay();
			weeklyStart = weekDate.minusDays(dayOfWeek - 1).format("MM.DD");
			weeklyEnd = weekDate.plusDays(7 - dayOfWeek).format("MM.DD");

			
			// Only chart types 5 and 1 offer a single-day period.
			if (chartType != 5 && chartType != 1) {
				ArrayAdapter dateChoiceadapter = new ArrayAdapter(this,
						android.R.layout.simple_list_item_1, new String[] {

						"周" + weeklyStart + "~" + weeklyEnd,
								"月" + monthDate.format("YYYY.MM"),
								"年" + yearDate.format("YYYY"), "前七天",
								"前三十天" });

				dateChoiceList.setAdapter(dateChoiceadapter);
				dateChoiceList.setCacheColorHint(Color.parseColor("#00000000"));
				popupWindow.setFocusable(true);
				dateChoiceList.setOnItemClickListener(new DataStatisticShortPeriodItemClickListener(this, popupWindow));
			} else {
				ArrayAdapter dateChoiceadapter = new ArrayAdapter(this,
						android.R.layout.simple_list_item_1, new String[] {
								"日" + dayDate.format("MM.DD"),
								"周" + weeklyStart + "~" + weeklyEnd,
								"月" + monthDate.format("YYYY.MM"),
								"年" + yearDate.format("YYYY"), "前七天",
								"前三十天" });

				dateChoiceList.setAdapter(dateChoiceadapter);
				dateChoiceList.setCacheColorHint(Color.parseColor("#00000000"));
				popupWindow.setFocusable(true);
				dateChoiceList.setOnItemClickListener(new DataStatisticPeriodItemClickListener(this, popupWindow));
			}

			// The negative offset pulls the popup up 48 dp from the anchor's bottom edge.
			popupWindow.showAsDropDown(v, 0, -dpToPx(48.0F));
		}
	}

	/**
	 * Two-band chart: indexes 1 and 2 of the count array fill rows 1 and 2 and legend slots 0 and
	 * 1. The pie is added with FILL_PARENT height, while the other charts use WRAP_CONTENT.
	 */
	public void showBloodOxygenChart() {
		chartContent.removeAllViews();
		
		String[] labels = new String[] { getString(R.string.xueyangLow), getString(R.string.xueyangMid) };

		int[] colors = new int[] { R.color.lengend1, R.color.lengend2 };

		int[] value = new int[3];

		if (results.size() != 0) {
			value = (int[]) results.get(1);
		}
		testNumber.setText(String.valueOf(value[0]));
		showValueRow(value[1], value[0], R.string.xueyangLow, valueLabel1,
				valueText1);

		showValueRow(value[2], value[0], R.string.xueyangMid, valueLabel2,
				valueText2);
		// The third and fourth row views and the second row group have no band in this chart.
		valueLabel3.setVisibility(View.GONE);
		valueText4.setVisibility(View.GONE);

		valueLabel4.setVisibility(View.GONE);
		valueText3.setVisibility(View.GONE);

		valueGroup2.setVisibility(View.GONE);

		double[] values = new double[] { value[1], value[2] };
		for (int i = 0; i < values.length; i++) {
			if (values[i] != 0) {
				legendLabels[i].setText(labels[i]);
				legendLabels[i].setVisibility(View.VISIBLE);
			} else {
				legendLabels[i].setVisibility(View.GONE);
			}
		}

		legendLabels[2].setVisibility(View.GONE);
		legendLabels[3].setVisibility(View.GONE);
		legendLabels[4].setVisibility(View.GONE);
		legendLabels[5].setVisibility(View.GONE);
		legendLabels[6].setVisibility(View.GONE);

		GraphicalView pieChart = PieChartFactory
				.getInstance(GeneBookDataStatisticAcitvity.this)
				.buildPieChart(value[0], values, labels, colors);
		if (pieChart != null) {
			chartContent.addView(pieChart, new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		}
	}

	/**
	 * Replaces the chart area with a fresh inner flipper holding the fat page and then the water
	 * page, in that order so that page index matches tabIndex. It then opens the page for the
	 * current tab. pageFlipper is replaced on each call, so changeTab always switches the newest
	 * pages.
	 */
	public void showFatTabs() {
		chartContent.removeAllViews();

		pageFlipper = new ViewFlipper(this);

		addFatChartPage(FAT_MODE, pageFlipper);
		addFatChartPage(WATER_MODE, pageFlipper);

		pageFlipper.setDisplayedChild(tabIndex);
		chartContent.addView(pageFlipper, new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

	}

	/**
	 * Three-band chart on indexes 1–3 of the count array, with legend colours set per slot. The
	 * fourth value view, the second row group and legend slots 3–6 are hidden.
	 */
	public void showLipidChart() {
		chartContent.removeAllViews();
		
		String[] labels = new String[] { getString(R.string.lipidsLow),
				getString(R.string.lipidsMid), getString(R.string.lipidsHigh) };

		int[] colors = new int[] { R.color.lengend1, R.color.lengend2,
				R.color.lengend4 };
		int[] value = new int[4];
		if (results.size() != 0) {
			value = (int[]) results.get(1);
		}
		testNumber.setText(String.valueOf(value[0]));
		showValueRow(value[1], value[0], R.string.lipidsLow, valueLabel1,
				valueText1);
		showValueRow(value[2], value[0], R.string.lipidsMid, valueLabel2,
				valueText2);
		showValueRow(value[3], value[0], R.string.lipidsHigh, valueLabel3,
				valueText3);

		valueText4.setVisibility(View.GONE);

		valueGroup2.setVisibility(View.GONE);
		double[] values = new double[] { value[1], value[2], value[3] };
		for (int i = 0; i < values.length; i++) {
			if (values[i] != 0) {
				legendLabels[i].setText(labels[i]);
				legendLabels[i].setVisibility(View.VISIBLE);
				legendLabels[i].setTextColor(getResources().getColor(colors[i]));
			} else {
				legendLabels[i].setVisibility(View.GONE);
			}
		}
		legendLabels[3].setVisibility(View.GONE);
		legendLabels[4].setVisibility(View.GONE);
		legendLabels[5].setVisibility(View.GONE);
		legendLabels[6].setVisibility(View.GONE);

		GraphicalView pieChart = PieChartFactory
				.getInstance(GeneBookDataStatisticAcitvity.this)
				.buildPieChart(value[0], values, labels, colors);
		if (pieChart != null) {
			chartContent.addView(pieChart, new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Four-band chart on indexes 1–4 of the count array, filling rows 1–4 and legend slots 0–3
	 * with colours. The second row group and legend slots 4–6 are hidden.
	 */
	public void showWeightChart() {
		chartContent.removeAllViews();

		String[] labels = new String[] { getString(R.string.wightLow),
				getString(R.string.wightMid), getString(R.string.wightHigh),
				getString(R.string.wightHigher) };

		int[] colors = new int[] { R.color.lengend1, R.color.lengend2,
				R.color.lengend4, R.color.lengend6 };

		int[] value = new int[5];
		if (results.size() != 0) {
			value = (int[]) results.get(1);
		}
		testNumber.setText(String.valueOf(value[0]));
		showValueRow(value[1], value[0], R.string.wightLow, valueLabel1,
				valueText1);
		showValueRow(value[2], value[0], R.string.wightMid, valueLabel2,
				valueText2);
		showValueRow(value[3], value[0], R.string.wightHigh, valueLabel3,
				valueText3);
		showValueRow(value[4], value[0], R.string.wightHigher, valueLabel4,
				valueText4);
		valueGroup2.setVisibility(View.GONE);
		double[] values = new double[] { value[1], value[2], value[3],
				value[4] };
		
		for (int i = 0; i < values.length; i++) {
			if (values[i] != 0) {
				legendLabels[i].setText(labels[i]);
				legendLabels[i].setVisibility(View.VISIBLE);
				legendLabels[i].setTextColor(getResources().getColor(colors[i]));
			} else {
				legendLabels[i].setVisibility(View.GONE);
			}
		}

		legendLabels[4].setVisibility(View.GONE);
		legendLabels[5].setVisibility(View.GONE);
		legendLabels[6].setVisibility(View.GONE);

		GraphicalView pieChart = PieChartFactory
				.getInstance(GeneBookDataStatisticAcitvity.this)
				.buildPieChart(value[0], values, labels, colors);
		if (pieChart != null) {
			chartContent.addView(pieChart, new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Called on a right swipe. It swaps in a blank placeholder so the animations set by onFling
	 * play, then requests data for the start of the current period with navDirection 1. This
	 * method never moves a cursor backwards; refreshChart either adopts the returned date or, when
	 * no data comes back, steps the cursor back one period.
	 */
	public void loadPreviousPeriod() {
		View holder = new View(GeneBookDataStatisticAcitvity.this);
		// Add at index 1, show it, then remove index 0, so the placeholder is the only child until
		// a chart builder clears the flipper again.
		chartContent.addView(holder, 1, new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		chartContent.setDisplayedChild(1);
		chartContent.removeViewAt(0);

		// Fallback sent when periodType matches none of the branches below, as for periods 4 and
		// 5.
		String date = "2013-01-01";
		if (periodType == 1) {
			// The month cursor is also moved to its first day.
			monthDate = monthDate.getStartOfMonth();
			date = monthDate.getStartOfMonth().format("YYYY-MM-DD");
		} else if (periodType == 0) {
			int dayOfWeek = weekDate.getWeekDay();

			date = weekDate.minusDays(dayOfWeek - 1).format("YYYY-MM-DD");

		} else if (periodType == 2) {
			date = dayDate.format("YYYY-MM-DD");
		} else if (periodType == 3) {
			// Year requests start on January 1 of the cursor's year.
			date = yearDate.getYear() + "-01-01";
		}
		navDirection = 1;
		fetchData(date);
	}

	/**
	 * Called on a left swipe. It fetches only when the current period has ended before today. It
	 * sends the period's last day (Saturday, month end or December 31), or for days the cursor day
	 * itself, with navDirection 2. Otherwise nothing changes, not even the chart view.
	 */
	public void loadNextPeriod() {
		boolean fetch = false;
		String date = "2013-01-01";
		if (periodType == 1) {

			// Only a result of exactly -1, meaning the month's last day is earlier than today,
			// allows a fetch. Viewing an earlier month allows moving on; viewing the current month
			// does not.
			if (monthDate.getEndOfMonth().compareTo(DateUtil.getTodayDateTime()) == -1) {
				fetch = true;
				date = monthDate.getEndOfMonth().format("YYYY-MM-DD");
			}
		} else if (periodType == 0) {
			// The week's Saturday must be before today.
			if (DateUtil.isBeforeToday(weekDate.plusDays(
					Integer.valueOf(7 - weekDate.getWeekDay())))) {
				fetch = true;
				int dayOfWeek = weekDate.getWeekDay();
				date = weekDate.plusDays(7 - dayOfWeek).format("YYYY-MM-DD");
			}

		} else if (periodType == 2) {
			// The day cursor itself is sent, and only when it is before today.
			date = dayDate.format("YYYY-MM-DD");
			if (DateUtil.isBeforeToday(new DateTime(date))) {
				fetch = true;
			}
		} else if (periodType == 3) {
			// The whole year must be over, judged by December 31 of the cursor's year.
			date = yearDate.getYear() + "-12-31";
			if (DateUtil.isBeforeToday(new DateTime(date))) {
				fetch = true;
			}
		}

		if (fetch) {
			View holder = new View(GeneBookDataStatisticAcitvity.this);
			chartContent.addView(holder, 1, new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			chartContent.setDisplayedChild(1);
			chartContent.removeViewAt(0);
			navDirection = 2;
			fetchData(date);
		}
	}

	/**
	 * Binds every view, reads chartType, loads the four slide animations and creates the gesture
	 * detector. Only then does it call resetToToday, which needs dateSelectTxt and triggers the
	 * first fetch. An intent without "type" gives 0, which refreshChart's switch does not handle.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.genebook_baseinfo_datashow_tongji);

		dateSelectTxt = (TextView) findViewById(R.id.dateSelectTxt);

		dateSelectIcon = (ImageView) findViewById(R.id.dateSelectIcon);
		chartTab = (ViewGroup) findViewById(R.id.chartTab);
		fatTab = (TextView) findViewById(R.id.fatTab);
		waterTab = (TextView) findViewById(R.id.waterTab);
		chartTitle = (TextView) findViewById(R.id.chartTitle);
		chartContent = (ViewFlipper) findViewById(R.id.chartContent);

		testNumber = (TextView) findViewById(R.id.testNumber);
		valueLabel1 = (TextView) findViewById(R.id.value1Txt);
		valueLabel2 = (TextView) findViewById(R.id.value2Txt);
		valueLabel3 = (TextView) findViewById(R.id.value3Txt);
		valueLabel4 = (TextView) findViewById(R.id.value4Txt);
		valueLabel5 = (TextView) findViewById(R.id.value5Txt);
		valueLabel6 = (TextView) findViewById(R.id.value6Txt);
		valueLabel7 = (TextView) findViewById(R.id.value7Txt);
		valueLabel8 = (TextView) findViewById(R.id.value8Txt);

		valueGroup1 = (ViewGroup) findViewById(R.id.valuell1);
		valueGroup2 = (ViewGroup) findViewById(R.id.valuell2);

		valueText1 = (TextView) findViewById(R.id.value1);
		valueText2 = (TextView) findViewById(R.id.value2);
		valueText3 = (TextView) findViewById(R.id.value3);
		valueText4 = (TextView) findViewById(R.id.value4);
		valueText5 = (TextView) findViewById(R.id.value5);
		valueText6 = (TextView) findViewById(R.id.value6);
		valueText7 = (TextView) findViewById(R.id.value7);
		valueText8 = (TextView) findViewById(R.id.value8);

		legendLabel1 = (TextView) findViewById(R.id.lengend1);
		legendLabel2 = (TextView) findViewById(R.id.lengend2);
		legendLabel3 = (TextView) findViewById(R.id.lengend3);
		legendLabel4 = (TextView) findViewById(R.id.lengend4);
		legendLabel5 = (TextView) findViewById(R.id.lengend5);
		legendLabel6 = (TextView) findViewById(R.id.lengend6);
		legendLabel7 = (TextView) findViewById(R.id.lengend7);
		
		// The order must match legend ids 1–7, since the builders map slice i to legendLabels[i].
		legendLabels[0] = legendLabel1;
		legendLabels[1] = legendLabel2;
		legendLabels[2] = legendLabel3;
		legendLabels[3] = legendLabel4;
		legendLabels[4] = legendLabel5;
		legendLabels[5] = legendLabel6;
		legendLabels[6] = legendLabel7;

		chartType = getIntent().getIntExtra("type", 0);
		slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
		slideLeftOut = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		// setFillBefore(true) applies the animation's start state before it begins.
		slideLeftOut.setFillBefore(true);

		slideRightIn = AnimationUtils
				.loadAnimation(this, R.anim.slide_right_in);
		slideRightOut = AnimationUtils.loadAnimation(this,
				R.anim.slide_right_out);

		gestureDetector = new GestureDetector(this);
		
		resetToToday();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * Classifies the gesture. A leftward swipe, where start x minus end x exceeds 120 px (400 to
	 * 250 gives 150), loads the next period unless the type is 7. A rightward swipe loads the
	 * previous period only while forwardEnabled is set and the type is not 7. Returns true for a
	 * recognised swipe, and any exception is swallowed with the handled value as it stood.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean handled = false;
		System.out.println("onfling.........................");
		try {
			if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
				// too much vertical movement: not a horizontal swipe
			} else if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_MIN_VELOCITY) {
				// Animations are set before loading, so the placeholder swap inside the load
				// method plays them.
				chartContent.setInAnimation(slideLeftIn);
				chartContent.setOutAnimation(slideLeftOut);

				if (chartType != 7) {
					loadNextPeriod();
				}

				
				handled = true;
			} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_MIN_VELOCITY
					&& forwardEnabled
					&& chartType != 7) {
				chartContent.setInAnimation(slideRightIn);
				chartContent.setOutAnimation(slideRightOut);

				loadPreviousPeriod();
				
				handled = true;
			}
		} catch (Exception e) {
			// ignored
		}
		return handled;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Only touches not consumed by child views reach here, and each of them goes to
	 * gestureDetector.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent me) {
		return gestureDetector.onTouchEvent(me);
	}

	/**
	 * Constructed with this activity when the object is built. It is package-private, so classes
	 * in this package can reach it.
	 */
	Handler handler = new DataStatisticRefreshHandler (this);

	
}
