/*
 * Shows a user's blood-lipid records as a list and as a trend chart of total cholesterol and
 * triglyceride. Loading, saving and deleting each run an async task fed the shared paramMap with
 * an OPERATE code of 701, 704 or 703. Their results come back through onListResult, onMessage or
 * onError, and onBooleanResult. A loaded list replaces items and is cached as JSON in preferences
 * together with the current date; on start, bindListeners reads that cache instead of loading
 * whenever the cached date is non-empty. onListUpdated keeps items newest first, and onDateUpdated
 * relies on that order to build one chart point per day.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.Lipids;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.task.BooleanOperationTask;
import com.obdania.genebook.task.ListLoadTask;
import com.obdania.genebook.task.ResultCallback;
import com.obdania.genebook.task.StringOperationTask;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.util.HealthJsonCodec;
import com.obdania.genebook.util.LoadingDialogs;
import com.obdania.genebook.util.ViewBitmapUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.achartengine.GraphicalView;

public class GeneBookLipidsActivity extends GeneBookDataViewActvity<Lipids>
		implements ResultCallback<Lipids> {

	/**
	 * Total-cholesterol reference value, drawn as a horizontal line; onDateUpdated also keeps the
	 * y-axis top at least 1 above it.
	 */
	private double normalLine = 5.2;//高血脂上线
	/**
	 * Triglyceride reference value, drawn as a second horizontal line; onDateUpdated keeps the
	 * y-axis bottom at least 1 below it.
	 */
	private double triglycerideLine = 1.7;//甘油三酯
	/**
	 * X-range of the reference lines. onDateUpdated overwrites both with the span chosen from the
	 * record history, so these starting values only last until a chart with records is built.
	 */
	private double rangeMin = -3;
	private double rangeMax = 34;
	/**
	 * Cap for plotted values: points above it are drawn at this value, and the y-axis then stops
	 * at 1 above it.
	 */
	private double chartMaxValue = 21;

	private LipidsAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.initView(savedInstanceState, 7);
		setGuideImageRes(R.drawable.guid_pres);
		titleResId = R.string.xuezhirecord;
		contentView.setDateSelectArrowVisibility(View.GONE);
		contentView.setChartName(R.string.xuezhitrend);
		contentView.setChartLegendText(R.string.xuezhivalue);
		contentView.setChartYUnit(R.string.unitBS);

		contentView.setRecordText(R.string.xuezhirecord);

		contentView.setStatsText1(R.string.tc, columnParams1);
		contentView.setStatsText2(R.string.tg);
		contentView.setStatsText3(R.string.xuezhiState);
		contentView.setStatsText4(R.string.time);

		// viewMode goes to loadData as the monthWeekFlag and to the chart builder as its mode, so
		// it must be set before bindListeners, which may call loadData.
		viewMode = 6;

		bindListeners();
	}

	private void reset() {
	}

	@Override
	protected void onStart() {
		super.onStart();
		showGuideOnce("isGuidXueya");
	}

	@Override
	public void onBooleanResult(Boolean result) {
		// The deleted record is oldItem, the one resetLoadState sent for deletion, so its creation
		// time goes to onDeleteResult.
		onDeleteResult(result, oldItem.getCreateTime());
	}

	@Override
	protected void onDataResult(Object result, int operate) {

		// Only operate 7 carries a Lipids result; it is added under its own id and creation time.
		if (operate == 7) {
			newItem = (Lipids) result;
			add(newItem.getId(), newItem.getCreateTime());
		}
	}

	@Override
	public void loadData(String todayString, int weekMode, int direction) {
		// Shows a dialog in landscape and the refresh indicator otherwise; onListResult hides
		// whichever one was shown.
		if (landscape) {
			showDialog(DIALOG_RETRIEVE);
		} else {
			contentView.startRefreshing();
		}

		ListLoadTask<Lipids> task = new ListLoadTask<Lipids>(
				GeneBookLipidsActivity.this);
		// OPERATE 701 is the value onListResult later checks before it accepts the list.
		paramMap.put("OPERATE", 701);
		paramMap.put("date", todayString);
		paramMap.put("monthWeekFlag", weekMode);
		paramMap.put("upDownFlag", direction);
		task.execute(paramMap);
	}

	@Override
	public void onMessage(String message) {
		// A non-empty reply is read as "id_flag"; for example, "42_1" sets newItem's unusual flag
		// to 1. A second part that is not an integer makes Integer.valueOf throw.
		if (message.length() != 0) {
			String[] messageArray = message.split("_");
			if (messageArray.length > 1) {
				newItem.setIsUnusual(Integer.valueOf(messageArray[1]));
			}
		}
		onDateSaved(message, newItem.getCreateTime());
	}

	@Override
	public void onError(String message) {
		if (message.length() != 0) {
			String[] messageArray = message.split("_");
			// The text before the first underscore becomes newItem's id, while add still receives
			// the whole message.
			newItem.setId(messageArray[0]);
			if (messageArray.length > 1) {
				newItem.setIsUnusual(Integer.valueOf(messageArray[1]));
			}
		}
		add(message, newItem.getCreateTime());
	}

	@Override
	public void onLoadFinished(String[] data) {
		super.onLoadFinished(data);
		// The edited record starts as a copy of oldItem and takes the form values by position: 0
		// time, 1 total cholesterol, 2 triglyceride, 3 hdl, 4 ldl, 6 comment. Index 5 is not read.
		// A non-numeric value makes Float.parseFloat throw before anything is sent.
		newItem = Lipids.copy(oldItem);
		newItem.setCreateTime(DateTimeUtil.parseDateTime(data[0]));
		newItem.setLipidsValue(Float.parseFloat(data[1]));
		newItem.setTriglyceride(Float.parseFloat(data[2]));
		newItem.setHdl(Float.parseFloat(data[3]));
		newItem.setLdl(Float.parseFloat(data[4]));
		newItem.setComment(data[6]);

		// Sends the record as obj under OPERATE 704; the reply arrives in onMessage or onError.
		paramMap.put("OPERATE", 704);
		StringOperationTask saveTask = new StringOperationTask(
				GeneBookLipidsActivity.this);
		paramMap.put("obj", newItem);
		saveTask.execute(paramMap);
	}

	@Override
	public void resetLoadState() {
		super.resetLoadState();
		// Deletion sends only oldItem's id, under OPERATE 703; the result arrives in
		// onBooleanResult.
		paramMap.put("OPERATE", 703);
		BooleanOperationTask deleteTask = new BooleanOperationTask(
				GeneBookLipidsActivity.this);
		String booleanString = oldItem.getId();
		paramMap.put("obj", booleanString);
		deleteTask.execute(paramMap);
	}

	@Override
	public void onListResult(List<Lipids> list) {
		// OPERATE is read from the shared paramMap when the result arrives, so the list is taken
		// only if no other operation has rewritten it in the meantime.
		int operate = (Integer) paramMap.get("OPERATE");
		switch (operate) {
		case 701:
			// an empty failed load keeps the cached list
			if (list.size() != 0 || !BaseService.requestFailed) {
				items.clear();
				items.addAll(list);
				onDataSaved();
				onDataChanged();
			}
			// falls through to hide the loading indicator
		default:
			if (landscape) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			} else {
				contentView.stopRefreshing();
			}
			break;
		}
	}

	@Override
	public void onMapListResult(List<Map<String, String>> list) {

	}

	@Override
	public void onDataSaved() {
		// bindListeners tests this cached date to choose the cache over a fresh load.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("lipidsChart",
				HealthJsonCodec.lipidsListToJson(items));
		editor.putString("lipidsChartDate",
				DateTimeUtil.getCurrentDate());
		editor.commit();
	}

	@Override
	public void onDataChanged() {
		// The label follows the first entry of items, which is the newest record once
		// onListUpdated has sorted them.
		if (items.size() != 0) {
			refreshDateLabel(items.get(0).getCreateTime());
		} else {
			refreshDateLabel((Date) null);
		}
	}

	@Override
	public void datePopup(View v) {

	}

	@Override
	public void onDateChanged(Date date) {
		// Emptying the cached date makes the next bindListeners load from the service rather than
		// from the cache.
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("lipidsChart", "");
		editor.putString("lipidsChartDate", "");
		editor.commit();
	}

	@Override
	public void onDateUpdated() {
		// pendingItems is rebuilt here with today's records; onViewRefreshed uses it to decide
		// whether to show the reminder.
		pendingItems.clear();
		viewFlipper.removeAllViews();
		int dataLength = items.size();
		int week = 0;
		Date firstDay = new Date();
		Date now = new Date();
		// week is the day span from the oldest record (last) to the newest (first). With no
		// records, both dates are now and week stays 0.
		if (dataLength > 0) {
			firstDay = items.get(dataLength - 1).getCreateTime();
			now = items.get(0).getCreateTime();
			week = DateUtil.daysBetweenDates(firstDay, now);
		}
		List<double[]> xValues = new ArrayList<double[]>();
		List<double[]> yValues = new ArrayList<double[]>();

		String[] titles = new String[] { getString(R.string.tc),
				getString(R.string.tg), "高血脂标准线（总胆固醇）", "高血脂标准线（甘油三酯）", "高血脂临界线" };
		int[] colors = new int[] {
				getResources().getColor(R.color.redline),
				getResources().getColor(R.color.blueline),
				getResources().getColor(R.color.redline),
				getResources().getColor(R.color.blueline), Color.RED };

		// keeps one record per day, the one with the highest total cholesterol
		List<Lipids> newItems = new ArrayList<Lipids>();
		Lipids previous = null;
		for (int i = 0; i < items.size(); i++) {

			Lipids item = items.get(i);
			if (DateUtil.formatDateDay(item.getCreateTime()).equals(today)) {
				pendingItems.add(item);
			}

			// Same-day records are adjacent only because items are sorted by time. For example, a
			// 6.1 reading at 08:00 replaces a 5.0 reading at 10:00 the same day. Setting item to
			// previous keeps the kept record as the comparison for the next one.
			if (previous != null
					&& DateUtil.formatDateDay(item.getCreateTime()).equals(
							DateUtil.formatDateDay(previous.getCreateTime()))) {
				if (item.getLipidsValue() > previous.getLipidsValue()) {
					newItems.remove(previous);
					newItems.add(item);
				} else {
					item = previous;
				}
			} else {
				newItems.add(item);
			}
			previous = item;
		}

		double[] xHs = new double[newItems.size()];
		double[] healthHs = new double[newItems.size()];
		double[] athomaHs = new double[newItems.size()];
		double minYGK = 100000;
		double maxYGK = 0;

		for (int i = 0; i < newItems.size(); i++) {
			Lipids item = newItems.get(i);
			try {
				// X positions depend on the span. Up to 7 days, the newest record sits at 7 on a 0
				// to 8 axis, so a record for which daysBetweenDates(now, date) gives 3 lands at 4.
				// From 8 to 30 days, the base is 30 on a -3 to 34 axis. Longer spans count days
				// from the first record; for example, week 250 gives an axis from -2 (integer
				// division) to 252.5.
				if (week >= 0 && week < 8) {
					rangeMin = 0;
					rangeMax = 8;
					xHs[i] = 7 - DateUtil.daysBetweenDates(now,
							item.getCreateTime());
				} else if (week > 7 && week < 31) {
					rangeMin = -3;
					rangeMax = 34;
					xHs[i] = 30 - DateUtil.daysBetweenDates(now,
							item.getCreateTime());
				} else if (week > 30) {
					rangeMin = -(week / 100);
					rangeMax = week * 1.01;
					xHs[i] = DateUtil.daysBetweenDates(firstDay,
							item.getCreateTime());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			healthHs[i] = item.getLipidsValue();
			athomaHs[i] = item.getTriglyceride();

			// min and max cover both series and use the raw values, before the cap below is
			// applied.
			if (healthHs[i] > maxYGK) {
				maxYGK = healthHs[i];
			}
			if (healthHs[i] < minYGK) {
				minYGK = healthHs[i];
			}

			if (athomaHs[i] > maxYGK) {
				maxYGK = athomaHs[i];
			}
			if (athomaHs[i] < minYGK) {
				minYGK = athomaHs[i];
			}

		}

		// Both data series share the same x array.
		xValues.add(xHs);
		xValues.add(xHs);

		yValues.add(healthHs);
		yValues.add(athomaHs);

		// Clamping changes the arrays already added to yValues, so the drawn points are capped
		// too.
		for (int i = 0; i < healthHs.length; i++) {

			if (healthHs[i] > chartMaxValue) {
				healthHs[i] = chartMaxValue;
			}
			if (athomaHs[i] > chartMaxValue) {
				athomaHs[i] = chartMaxValue;
			}
		}

		// The reference lines span the x-range chosen in the loop. Series order must match titles
		// and colors: total cholesterol, triglyceride, the two reference lines, then the cap line.
		double[] xNormalLine = { rangeMin, rangeMax };
		double[] yNormalLine = { normalLine, normalLine };

		double[] xTriglycerideLine = { rangeMin, rangeMax };
		double[] yTriglycerideLine = { triglycerideLine, triglycerideLine };
		xValues.add(xNormalLine);
		yValues.add(yNormalLine);
		xValues.add(xTriglycerideLine);
		yValues.add(yTriglycerideLine);

		double[] adjustedValues = DateTimeUtil.calcAdjustedValues(maxYGK,
				minYGK, 40);
		double adjustedMin = adjustedValues[0];
		double adjustedMax = adjustedValues[1];

		// With no records, the axis falls back to 0 to 40, whatever calcAdjustedValues returned.
		if (items.size() == 0) {
			adjustedMax = 40;
			adjustedMin = 0;
		}

		// When the range would pass the cap, the axis ends at 22 and a fifth line marks 21, using
		// the last title and Color.RED.
		if (adjustedMax > chartMaxValue) {
			adjustedMax = chartMaxValue + 1;

			double[] xSafe = { rangeMin, rangeMax };
			double[] ySafe = { chartMaxValue, chartMaxValue };

			xValues.add(xSafe);
			yValues.add(ySafe);
		}

		// Keeps both reference lines inside the axis: the top is at least 6.2 and the bottom at
		// most 0.7.
		if (adjustedMax < normalLine + 1) {
			adjustedMax = normalLine + 1;
		}
		if (adjustedMin > triglycerideLine - 1) {
			adjustedMin = triglycerideLine - 1;
		}

		GraphicalView chartView = LoadingDialogs.getLoadingDialog(this)
				.setXValues(xValues).setYValues(yValues).setTitles(titles).setUnit("mmol/l")
				.setDays(week).setStartDate(now).setColors(colors).setYMin(adjustedMin).setYMax(adjustedMax)
				.setLineWidth(2).setPointSize(6).setShowPoints(true).setMode(viewMode).build();

		// The chart is the only view in viewFlipper, since it was emptied at the top of this
		// method.
		if (chartView != null) {
			viewFlipper
					.addView(chartView, new TableLayout.LayoutParams(
							TableLayout.LayoutParams.FILL_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
		}

	}

	@Override
	public void bindListeners() {
		super.bindListeners();

		adapter = new LipidsAdapter(GeneBookLipidsActivity.this,
				GeneBookLipidsActivity.this, items, 1);
		listView.setAdapter(adapter);

		contentView.setRefreshListener(new DateResetCallback(this));

		// Any non-empty cached date makes the cached list load without asking the service;
		// otherwise a fresh load runs with loadMode 0.
		pageTitle = preferences.getString("lipidsChartDate", "");
		if (!pageTitle.equals("")) {
			String lixipidsValue = preferences.getString(
					"lipidsChart", "[]");
			items.addAll(HealthJsonCodec.parseLipidsList(lixipidsValue));
			onDataChanged();
		} else {
			loadMode = 0;
			loadData(yearTime.format("YYYY-MM-DD"), viewMode, loadMode);
		}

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
	protected void onEnterFullScreen() {
		landRecordView.setChartName(R.string.xuezhitrend);
		landRecordView.setChartYUnit(getString(R.string.unitBS));

		if (items.size() > 0) {
			refreshDateLabel(items.get(0).getCreateTime());
		} else {
			refreshDateLabel((Date) null);
		}
	}

	@Override
	public void onListUpdated(List<Lipids> items) {
		// Bubble sort in place, newest first; the strict before test leaves equal times in their
		// order. onDateUpdated and onDataChanged read index 0 as the newest record.
		for (int i = 0; i < items.size() - 1; i++) {
			for (int j = 0; j < items.size() - i - 1; j++) {
				if (items.get(j).getCreateTime()
						.before(items.get(j + 1).getCreateTime())) {
					Lipids item = items.get(j);
					items.remove(j);
					items.add(j + 1, item);
				}
			}
		}
	}

	@Override
	protected void share() {
		// The share icon is disabled while the screenshot is saved and shared; a runnable is
		// posted on it 3000 ms later.
		contentView.getShareIcon().setEnabled(false);

		String imageUrl = BitmapUtils.saveBitmap("weightRank", ViewBitmapUtil.takeScreenshot(this));
		String shareContent = buildShareText("血脂趋势");
		helper.share("HMS 血脂趋势", shareContent, imageUrl);
		contentView.getShareIcon().postDelayed(new EnableButtonRunnable4(this), 3000);
	}

	@Override
	public void onViewRefreshed() {
		// The reminder toast shows at most once a day: only when no record is from today and
		// lipidsDate is not yet today. Today is then written to lipidsDate.
		if (!preferences.getString("lipidsDate", "").equals(
				today)
				&& pendingItems.size() == 0) {
			Toast.makeText(GeneBookLipidsActivity.this, R.string.xuezhiRemind3,
					Toast.LENGTH_SHORT).show();
		}
		preferences.edit().putString("lipidsDate", today)
				.commit();

		adapter.notifyDataSetChanged();
	}

	@Override
	public void showPage(int requestCode) {
		// requestCode serves both as the addOrUpdate extra and as the activity request code;
		// oldItem travels as the serialized data.
		Intent intent = new Intent(this, GeneBookDataAddActivity.class);
		intent.putExtra("addOrUpdate", requestCode);
		intent.putExtra("type", dataType);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", oldItem);
		intent.putExtras(bundle);
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void onPageReady() {
		Intent intent = new Intent(this, GeneBookDataDetailActivity.class);
		intent.putExtra("type", dataType);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", oldItem);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
