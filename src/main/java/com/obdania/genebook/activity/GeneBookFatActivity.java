/*
 * Shows a user's body-fat and water records as a list and as two trend charts, and passes add,
 * edit and delete operations to background tasks. loadData starts a load with OPERATE 301. The
 * result comes back in onListResult, which replaces items, caches the yearly view through
 * onDataSaved and refreshes the date label; bindListeners reuses that cache while it belongs to
 * the current year. onDateUpdated rebuilds a ViewFlipper that holds the fat chart and then the
 * water chart, each drawn by drawChart with bounds that depend on gender and age; currentTab picks
 * the visible chart. All tasks share paramMap, and its OPERATE entry at result time decides how a
 * list result is handled.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.VipFat;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.task.BooleanOperationTask;
import com.obdania.genebook.task.ListLoadTask;
import com.obdania.genebook.task.ResultCallback;
import com.obdania.genebook.task.StringOperationTask;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.util.Fat;
import com.obdania.genebook.util.HealthJsonCodec;
import com.obdania.genebook.util.LoadingDialogs;
import com.obdania.genebook.util.ViewBitmapUtil;
import com.obdania.genebook.util.Water;

import org.achartengine.GraphicalView;

import hirondelle.date4j.DateTime;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own ResultCallback, so every task started here reports back through the
 * callback methods below.
 */
public class GeneBookFatActivity extends GeneBookDataViewActvity<VipFat>
		implements ResultCallback<VipFat> {

	/**
	 * Created in bindListeners; onViewRefreshed calls notifyDataSetChanged on it, so bindListeners
	 * must have run first.
	 */
	private FatListAdapter adapter;

	/**
	 * Doubles as the flipper child index, so it must stay 0 or 1 to match the two charts added in
	 * onDateUpdated.
	 */
	private int currentTab = 0;// 0脂肪含量，1水分含量
	// 用户信息
	private SharedPreferences preferences2;

	/**
	 * Recreated on every onDateUpdated. drawChart adds the fat chart first and the water chart
	 * second, so child 0 is fat and child 1 is water.
	 */
	private ViewFlipper chartFlipper;

	/**
	 * These constants tell drawChart which value to plot and how to choose one record per day.
	 */
	private static final int FAT_TYPE = 0;

	private static final int BMI_TYPE = 1;

	private static final int WATER_TYPE = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.initView(savedInstanceState, 4);
		this.setGuideImageRes(R.drawable.guid_pres);
		// 用户信息
		preferences2 = ((AppContext) getApplication()).getUserPreferences();
		// 为controller设置必要参数
		titleResId = R.string.fatrecord;
		// drawChart maps viewMode 3 to day of year, and onDataSaved caches only in this mode.
		viewMode = 3;
		contentView.setChartTabVisibility(View.VISIBLE);
		contentView.setChartName(R.string.fattrend);
		contentView.setChartYUnit(R.string.unitPercent);
		contentView.setRecordText(R.string.fatrecord);
		contentView.setStatsText1(R.string.fatvalue, columnParams1);
		contentView.setStatsText2(R.string.shuifenvalue);
		contentView.setStatsText3(R.string.fatState);
		contentView.setStatsText4(R.string.time);
		// A currentDisplay extra of 1 opens on the water chart, with the same tab styling as the
		// water case in changeTab.
		if (getIntent().getIntExtra("currentDisplay", -1) != -1) {
			currentTab = getIntent().getIntExtra("currentDisplay", -1);
			if (currentTab == 1) {
				contentView.setChartName(R.string.shuitrend);
				contentView.setFatTabColor(Color.WHITE);
				contentView.setWaterTabColor(Color.parseColor("#87bb7d"));
				contentView.setChartLegendText(R.string.shuifenvalue);
			}
		}

		// 绑定事件
		bindListeners();
	}

	/**
	 * Fills the record's criterion index from Fat.getFat, using gender, age in years and fat. It
	 * also fills the water index from Water.getWater, using gender and the value from getBw.
	 */
	public void fillCriterion(VipFat bmiAgeResult) {
		String birthDate = preferences2.getString("user_birthday", "1970-01-01");
		String gender = preferences2.getString("user_gender", "1");
		if (birthDate == null || gender == null)
			return;
		Date birthdate = DateUtil.parseDate(birthDate, "yyyy-MM-dd");
		int age = 1;
		try {
			// If the date lookup fails, age stays at 1 day, which rounds to 0 years below.
			age = DateUtil.dayDifferenceApprox(birthdate, new Date());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The 4 is a rounding mode (ROUND_HALF_UP), so days are turned into whole years by
		// rounding, as on the data-add screen: 11000 days gives 30 (30.1369).
		int ageCurrent = new BigDecimal(age).divide(new BigDecimal(365), 4)
				.intValue();
		// Integer.valueOf throws NumberFormatException if the stored gender is not numeric.
		bmiAgeResult.setCriterion(String.valueOf(Fat.getFat(
				Integer.valueOf(gender), ageCurrent, bmiAgeResult.getFat())
				.getIndex()));
		bmiAgeResult.setWater(Water.getWater(Integer.valueOf(gender),
				bmiAgeResult.getBw()).getIndex());
	}

	@Override
	protected void onStart() {
		super.onStart();
		this.showGuideOnce("isGuidXueya");
	}

	@Override
	public void bindListeners() {

		super.bindListeners();
		// 记录列表
		adapter = new FatListAdapter(this, this, items, 1);
		listView.setAdapter(adapter);

		pageTitle = preferences.getString("fatChartDate", "");
		// The server is queried when there is no cache date or when yearTime is not in today's
		// year; otherwise the list is rebuilt from the JSON that onDataSaved stored.
		if (pageTitle.equals("")
				|| yearTime.getYear() != DateTimeUtil.getYear(today)) {
			loadMode = 0;
			loadData(yearTime.format("YYYY-MM-DD"), viewMode, loadMode);
		} else {
			String jsons = preferences.getString("fatChart", "[]");

			// onDateChanged clears fatChartDate together with fatChart, so a cleared cache takes
			// the load branch above instead of reaching this parse.
			items.addAll(HealthJsonCodec.parseFatList(jsons));
			if (items.size() != 0) {
				refreshDateLabel(items.get(0).getCreateTime());
			} else {
				refreshDateLabel((Date) null);
			}
		}
	}

	@Override
	public void resetLoadState() {
		super.resetLoadState();

		// OPERATE 303 sends oldItem's id, so oldItem must be set before this call. The Boolean
		// result comes back through onBooleanResult to onDeleteResult.
		paramMap.put("OPERATE", 303);
		BooleanOperationTask task = new BooleanOperationTask<VipFat>(this);
		String id = oldItem.getId();
		paramMap.put("obj", id);
		task.execute(new Map[] { paramMap });
	}

	@Override
	public void onBooleanResult(Boolean result) {
		onDeleteResult(result, oldItem.getCreateTime());
	}

	@Override
	protected void nomal() {
		if (items.size() > 0) {
			refreshDateLabel(items.get(0).getCreateTime());
		} else {
			refreshDateLabel((Date) null);
		}

	}

	@Override
	public void onDataChanged() {
		if (items.size() != 0) {
			refreshDateLabel(items.get(0).getCreateTime());
		} else {
			refreshDateLabel((Date) null);
		}
	}

	@Override
	public void onLoadFinished(String[] results) {
		super.onLoadFinished(results);
		// 构造添加对象
		newItem = VipFat.copy(oldItem);
		newItem.setCreateTime(DateTimeUtil.parseDateTime(results[0]));
		newItem.setFat(Float.valueOf(results[1]));
		newItem.setBw(Float.valueOf(results[2]));
		newItem.setComment(results[6]);

		paramMap.put("OPERATE", 304);
		StringOperationTask task = new StringOperationTask<VipFat>(this);
		paramMap.put("obj", newItem);
		task.execute(new Map[] { paramMap });
	}

	@Override
	public void onError(String newId) {

		if (newId.length() != 0) {
			// The reply is read as id_criterion_water. For example, "a1_2_3" sets id "a1",
			// criterion "2" and water 3, so the split must give at least three parts.
			String[] tmp = newId.split("_");
			// 填充医学标准
			VipFat vipFat = newItem;
			vipFat.setId(tmp[0]);
			vipFat.setCriterion(tmp[1]);
			vipFat.setWater(Integer.valueOf(tmp[2]));
		}

		add(newId, newItem.getCreateTime());
	}

	@Override
	public void onMessage(String message) {
		if (message.length() != 0) {
			// This reply has the same underscore layout as in onError, but only parts 1 and 2 are
			// used; the id is left as copied from oldItem.
			String[] tmp = message.split("_");
			if (tmp.length > 0) {
				newItem.setCriterion(tmp[1]);
				newItem.setWater(Integer.valueOf(tmp[2]));
			}
		}

		onDateSaved(message, newItem.getCreateTime());
	}

	@Override
	public void showPage(int operate) {
		Intent intent = new Intent(this, GeneBookDataAddActivity.class);
		// The operate value is both the extra and the request code, so the result comes back to
		// onDataResult under that code.
		intent.putExtra("addOrUpdate", operate);
		intent.putExtra("type", dataType);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", oldItem);
		intent.putExtras(bundle);
		startActivityForResult(intent, operate);
	}

	@Override
	public void onPageReady() {
		Intent intent = new Intent(this, GeneBookDataDetailActivity.class);
		intent.putExtra("type", dataType);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", oldItem);
		intent.putExtras(bundle);
		this.startActivity(intent);
	}

	@Override
	protected void onDataResult(Object result, int requestCode) {
		// Only request code 4 is handled. Its result must be a VipFat, because it is cast without
		// a check.
		if (requestCode == 4) {
			newItem = (VipFat) result;
			add(newItem.getId(), newItem.getCreateTime());
		}
	}

	@Override
	public void onListResult(List<VipFat> items) {

		// OPERATE is read when the result arrives, not when the load started, so a list arrives
		// here only while the last operation queued on paramMap is still 301.
		switch ((Integer) paramMap.get("OPERATE")) {
		case 301:
			// 关闭模态进度窗口
			if (landscape) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			} else {
				contentView.stopRefreshing();
			}
			// An empty list from a failed request returns early and leaves the items already shown
			// in place.
			if (items.size() == 0 && BaseService.requestFailed) {
				return;
			}

			this.items.clear();
			this.items.addAll(items);
			onDataSaved();

			// 更新图标
			if (this.items.size() != 0) {
				refreshDateLabel(this.items.get(0).getCreateTime());
			} else {
				refreshDateLabel((Date) null);
			}

			break;
		}
	}

	@Override
	public void onListUpdated(List<VipFat> items) {

		// 按创建时间倒序排列
		for (int i = 0; i < items.size() - 1; i++) {
			for (int j = 0; j < items.size() - i - 1; j++) {
				if (items.get(j).getCreateTime()
						.before(items.get(j + 1).getCreateTime())) {
					VipFat temp = items.get(j);
					items.remove(j);
					items.add(j + 1, temp);
				}
			}
		}

	}

	@Override
	public void onMapListResult(List<Map<String, String>> items) {

	}

	@Override
	public void onDateChanged(Date currentDate) {

		// Clearing both cache keys when the new date is in yearTime's year makes the next
		// bindListeners reload from the server.
		if (yearTime.getYear() == DateTimeUtil.getYear(DateUtil
				.formatDateDay(currentDate))) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("fatChart", "");
			editor.putString("fatChartDate", "");
			editor.commit();
		}
	}

	@Override
	public void loadData(String date, int index, int indexLoad) {
		if (landscape) {
			this.showDialog(DIALOG_RETRIEVE);
		} else {
			contentView.startRefreshing();
		}
		ListLoadTask task = new ListLoadTask<VipFat>(this);
		// onListResult matches on this value, and it closes either the dialog or the refresh
		// indicator, following the same landscape test.
		paramMap.put("OPERATE", 301);
		paramMap.put("date", date);
		paramMap.put("monthWeekFlag", index);
		paramMap.put("upDownFlag", indexLoad);
		task.execute(new Map[] { paramMap });
	}

	@Override
	public void onViewRefreshed() {
		// 如果当前日期已经添加记录， 则不提示
		if (!preferences.getString("fatDate", "").equals(today)
				&& pendingItems.size() == 0) {
			// Shown at most once per day, because fatDate is set to today right after, and only
			// when drawChart found no record dated today in pendingItems.
			Toast.makeText(
					GeneBookFatActivity.this,
					R.string.zhifangRemind3,
					Toast.LENGTH_SHORT).show();
		}

		preferences.edit().putString("fatDate", today).commit();
		adapter.notifyDataSetChanged();

	}

	/**
	 * Builds one chart and appends it to chartFlipper. The first series holds the records, one per
	 * day; the next two are horizontal lines at watch1 (upper bound) and watch2 (lower bound)
	 * across the axis range of viewMode.
	 */
	private void drawChart(int type, String isWay, String lineName,
			String lineName1, double watch1, double watch2) {
		// Cleared and refilled with today's records on every call. onDateUpdated calls this method
		// twice, and both calls produce the same list.
		pendingItems.clear();

		List<double[]> x = new ArrayList<double[]>();
		List<double[]> values = new ArrayList<double[]>();
		int[] colors = new int[] {
				getResources().getColor(R.color.redline),
				getResources().getColor(R.color.redline),
				Color.parseColor("#b3c6e3") };

		List<VipFat> copyItems = new ArrayList<VipFat>();
		// 同日重复记录只保留一条
		VipFat tempBmiVip = null;
		for (int i = 0; i < items.size(); i++) {
			VipFat bmiVip = items.get(i);
			if (DateUtil.formatDateDay(bmiVip.getCreateTime()).equals(today)) // 如果为今日数据，加入数据列表，供体征提醒使用
				pendingItems.add(bmiVip);
			// Same-day records are compared only with the previous kept record. This relies on
			// items being ordered by time, so that records from one day sit next to each other.
			if (tempBmiVip == null)
				copyItems.add(bmiVip);
			else if (DateUtil.formatDateDay(bmiVip.getCreateTime()).equals(
					DateUtil.formatDateDay(tempBmiVip.getCreateTime()))) {
				if (type == FAT_TYPE) {
					// For fat, the higher value wins. For example, 20.1, 22.5 and 21.0 on one day
					// keep 22.5; a tie keeps the earlier record.
					if (bmiVip.getFat() > tempBmiVip.getFat()) {
						copyItems.remove(tempBmiVip);
						copyItems.add(bmiVip);
					} else {
						bmiVip = tempBmiVip;
					}
				} else if (bmiVip.getWater() < tempBmiVip.getWater()) {
					copyItems.remove(tempBmiVip);
					copyItems.add(bmiVip);
				} else {
					bmiVip = tempBmiVip;
				}
			} else {
				copyItems.add(bmiVip);
			}

			// tempBmiVip always holds the survivor for the current day, because a losing record is
			// swapped back to the earlier one above.
			tempBmiVip = bmiVip;
		}
		double[] xset = new double[copyItems.size()];
		double[] yset = new double[copyItems.size()];
		// These starting values lose to any real reading, so the first plotted point sets both max
		// and min.
		double max = 0;
		double min = 100000;
		for (int i = 0; i < copyItems.size(); i++) {
			VipFat bmiVip = copyItems.get(i);
			try {
				if (viewMode == 0) {
					DateTime dateTime = new DateTime(
							DateUtil.formatDateDay(bmiVip.getCreateTime()));
					xset[i] = (double) dateTime.getWeekDay();
				} else if (viewMode == 1) {
					int month = DateTimeUtil.getDay(DateUtil
							.formatDateDay(bmiVip.getCreateTime()));
					xset[i] = (double) month;
				} else if (viewMode == 3) {
					DateTime dateTime = new DateTime(
							DateUtil.formatDateDay(bmiVip.getCreateTime()));
					xset[i] = (double) dateTime.getDayOfYear();
				} else if (viewMode == 4) {
					// Weekly and monthly windows count back from today's day of year. For example,
					// with today at day 100, a record on day 97 gets x = 7 - 3 = 4 in mode 4 and x
					// = 30 - 3 = 27 in mode 5.
					DateTime dateTime = new DateTime(
							DateUtil.formatDateDay(bmiVip.getCreateTime()));
					int currentDay = DateUtil.getTodayDateTime().getDayOfYear();
					xset[i] = (double) (7 - (currentDay - dateTime
							.getDayOfYear()));
				} else if (viewMode == 5) {
					DateTime dateTime = new DateTime(
							DateUtil.formatDateDay(bmiVip.getCreateTime()));
					int currentDay = DateUtil.getTodayDateTime().getDayOfYear();
					xset[i] = (double) (30 - (currentDay - dateTime
							.getDayOfYear()));
				}
			} catch (Exception e) {
				// If a date fails to parse, the record is skipped before its y value is set, so it
				// does not affect max or min.
				e.printStackTrace();
				System.out.println(bmiVip);
				continue;
			}
			// 设置显示类型

			if (type == FAT_TYPE) {
				yset[i] = Double.valueOf(bmiVip.getFat());
			} else if (type == BMI_TYPE) {
				yset[i] = Double.valueOf(bmiVip.getBmi());
			} else if (type == WATER_TYPE) {
				yset[i] = Double.valueOf(bmiVip.getBw());
			}

			if (yset[i] > max) {
				max = yset[i];
			}
			if (yset[i] < min) {
				min = yset[i];
			}
		}

		x.add(xset);
		values.add(yset);
		double[] xs1 = getAxisRange(viewMode);
		double[] ys1 = new double[] { watch1, watch1 };
		double[] xs2 = getAxisRange(viewMode);
		double[] ys2 = new double[] { watch2, watch2 };
		x.add(xs1);
		values.add(ys1);
		x.add(xs2);
		values.add(ys2);

		// The titles follow the order of the series in x and values: the data line, then the high
		// and low bound lines.
		String[] titles = new String[] { lineName, "偏高分界线", "偏低分界线" };

		String current_date = getResources().getString(R.string.currentDate);
		// calcAdjustedValues returns the adjusted range with index 0 as the minimum and index 1 as
		// the maximum.
		double[] maxMin = DateTimeUtil.calcAdjustedValues(max, min, 100);
		min = maxMin[0];
		max = maxMin[1];

		// With no records, the axis falls back to 0 to 100.
		if (items.size() == 0) {
			max = 100;
			min = 0;
		}
		// The axis is widened so both bound lines stay visible. For example, a data max of 18
		// against an upper bound of 23 becomes 24, and a min above a lower bound of 16.9 becomes
		// 15.9.
		if (max < watch1)
			max = watch1 + 1;
		if (min > watch2)
			min = watch2 - 1;

		// 传viewMode值到chart中
		GraphicalView viewChat1 = LoadingDialogs.getLoadingDialog(this)
				.setXValues(x).setYValues(values)
				.setTitles(titles).setColors(colors)
				.setDateLabel(current_date)
				.setYMin(min).setYMax(max)
				.setUnit(isWay).setLineType(1)
				.setMode(viewMode).build();

		// When build returns null nothing is added, so later charts take a lower child index.
		if (viewChat1 != null) {
			chartFlipper.addView(viewChat1, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	public void onDateUpdated() {

		// The old chart views are dropped and a new flipper is built on every date update.
		viewFlipper.removeAllViews();
		chartFlipper = new ViewFlipper(this);
		// This local variable hides the preferences field and reads the user preferences, which
		// hold the gender and birthday.
		SharedPreferences preferences = ((AppContext) this.getApplication())
				.getUserPreferences();
		String gender = preferences.getString("user_gender", "1");

		String birthDate = preferences.getString("user_birthday", "1970-01-01");
		Date birthdate = DateUtil.parseDate(birthDate, "yyyy-MM-dd");
		int age = 1;
		try {
			age = DateUtil.dayDifferenceApprox(birthdate, new Date());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Days are turned into whole years by truncating, as in the data browser; birthdays over
		// 30 years back use the higher bounds.
		int ageCurrent = new BigDecimal(age).divide(new BigDecimal(365), 6, BigDecimal.ROUND_DOWN)
				.intValue();

		// Gender "1" uses the first set of bounds. Age must be over 30 for the higher fat bounds:
		// at 31 years they are 23/16.9, at 30 they are 20/13.9. Water bounds depend only on
		// gender.
		if (gender.equals("1")) {

			if (ageCurrent > 30) {
				drawChart(FAT_TYPE, "%", "脂肪含量", "脂肪标准线", 23, 16.9);
			}else{
				drawChart(FAT_TYPE, "%", "脂肪含量", "脂肪标准线", 20, 13.9);
			}
			drawChart(WATER_TYPE, "%", "水分含量", "水份标准线", 68, 54.9);

		} else {

			if (ageCurrent > 30) {
				drawChart(FAT_TYPE, "%", "脂肪含量", "脂肪标准线", 27, 19.9);
			}else{
				drawChart(FAT_TYPE, "%", "脂肪含量", "脂肪标准线", 24, 16.9);
			}
			drawChart(WATER_TYPE, "%", "水分含量", "水份标准线", 58, 47.9);
		}

		// The shown child is set again after the flipper is attached, so the tab kept in
		// currentTab is the one visible.
		chartFlipper.setDisplayedChild(currentTab);

		viewFlipper.addView(chartFlipper,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		chartFlipper.setDisplayedChild(currentTab);
	}

	@Override
	protected void onEnterFullScreen() {
		// The landscape view gets the chart name of the current tab; the unit is percent for both
		// tabs.
		if (currentTab == 1) {
			landRecordView.setChartName(R.string.shuitrend);
			landRecordView.setChartYUnit(this.getString(R.string.unitPercent));
		} else {
			landRecordView.setChartName(R.string.fattrend);
			landRecordView.setChartYUnit(this.getString(R.string.unitPercent));
		}

		if (items.size() > 0) {
			refreshDateLabel(items.get(0).getCreateTime());
		} else {
			refreshDateLabel((Date) null);
		}
	}

	/**
	 * Switches the visible chart by view id. The index written to currentTab keeps onDateUpdated
	 * and onEnterFullScreen on the same tab.
	 */
	public void changeTab(View view) {
		switch (view.getId()) {
		case R.id.fatTab:// 脂肪含量

			// Before onDateUpdated creates the flipper, tab taps do nothing.
			if (chartFlipper != null) {

				contentView.setChartName(R.string.fattrend);
				contentView.setFatTabColor(Color.parseColor("#87bb7d"));
				contentView.setWaterTabColor(Color.WHITE);
				currentTab = 0;
				chartFlipper.setDisplayedChild(0);
			}

			break;
		case R.id.waterTab:// 水分含量
			if (chartFlipper != null) {

				contentView.setChartName(R.string.shuitrend);
				contentView.setFatTabColor(Color.WHITE);
				contentView.setWaterTabColor(Color.parseColor("#87bb7d"));
				contentView.setChartLegendText(R.string.shuifenvalue);
				currentTab = 1;
				chartFlipper.setDisplayedChild(1);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void share() {

		// The share icon is disabled while the screenshot is saved and shared;
		// EnableButtonRunnable3 is posted to run 3000 ms later.
		contentView.getShareIcon().setEnabled(false);
		String path = BitmapUtils.saveBitmap("weightRank",
				ViewBitmapUtil.takeScreenshot(this));

		helper.share("HMS 脂肪趋势", buildShareText("脂肪趋势"), path);
		contentView.getShareIcon().postDelayed(new EnableButtonRunnable3(this), 3000);
	}

	@Override
	public void onDataSaved() {
		// Only the yearly view loaded with loadMode 0 in the current year is cached, together with
		// today's date, which is what bindListeners checks before reusing it.
		if (viewMode == 3 && loadMode == 0) {
			if (yearTime.getYear() == DateTimeUtil.getYear(today)) {
				SharedPreferences.Editor editor = preferences.edit();
				String s = HealthJsonCodec.fatListToJson(items);
				editor.putString("fatChart", s);
				editor.putString("fatChartDate", DateTimeUtil.getCurrentDate());
				editor.commit();
			}
		}
	}

}
