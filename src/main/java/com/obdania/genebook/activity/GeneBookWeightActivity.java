/*
 * Shows a user's weight records as a list and a trend chart, and handles adding, editing and
 * deleting them. Loading goes through a ListLoadTask with operation 401, and onListResult replaces
 * items with the result. For year view of the current year, onDataSaved then caches the list in
 * preferences, and bindListeners can later read it back instead of loading. onDateUpdated turns
 * items into a chart with one point per hour or per day, plus two horizontal target-weight lines.
 * paramMap is one shared map: its "OPERATE" key is overwritten by each request, and onListResult
 * switches on whatever value it last held. The Bluetooth manager is created in onCreate, scans
 * between onResume and onPause, and is destroyed in onDestroy.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.blue.BluetoothLeService;
import com.obdania.genebook.blue.BluetoothMeasureManager;
import com.obdania.genebook.pojo.VipWeight;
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

import hirondelle.date4j.DateTime;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.achartengine.GraphicalView;

public class GeneBookWeightActivity extends
        GeneBookDataViewActvity<VipWeight> implements ResultCallback<VipWeight> {

	/**
	 * Upper and lower target weights in kg, derived in onCreate from the stored height and drawn
	 * as the two horizontal chart lines.
	 */
	private double targetWeightMax;
	private double targetWeightMin;
	private VipWeightAdapter weightAdapter;
	/**
	 * Created and bound in onCreate, and used by every later lifecycle callback, so those
	 * callbacks assume onCreate has run.
	 */
	private BluetoothMeasureManager bluetoothConnector;

	private void showRemindDialog() {
		// The dialog appears only while "remindWeightDevice" is true, which is the default when
		// the key is unset.
		if (preferences.getBoolean("remindWeightDevice", true)) {

			final Dialog deleteDialog = new Dialog(this);
			deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			View mydialogview = LayoutInflater.from(this).inflate(
					R.layout.genebook_device_remind_dialog, null);

			CheckBox remindCheck = (CheckBox) mydialogview
					.findViewById(R.id.remind);
			TextView remindContent = (TextView) mydialogview
					.findViewById(R.id.remindContent);
			remindContent.setText("请在手机附近使用体重设备，HMS将主动连接显示测量值，了解支持的设备请查看\"我的设备\"。");
			remindCheck
					.setOnCheckedChangeListener(new WeightRemindCheckListener(this));

			Button noButton = (Button) mydialogview
					.findViewById(R.id.sportCancle);
			noButton.setOnClickListener(new DialogDismissClickListener(this,
					deleteDialog));

			deleteDialog.setOnCancelListener(new DialogCancelListener3(this));
			deleteDialog.setContentView(mydialogview);

			// Touching outside cannot close the dialog; it closes through the cancel button or the
			// back key, which triggers the cancel listener.
			deleteDialog.setCanceledOnTouchOutside(false);
			deleteDialog.show();
		}
	}

	/**
	 * Height comes from "user_high" in centimetres, 160 when unset, and must parse as an integer.
	 * It is turned into metres at 2 decimals, and BMI is weight divided by metres squared, rounded
	 * half up to 1 decimal. For 170 and 65 kg: 1.70, 1.70² ≈ 2.89, 65 / 2.89 ≈ 22.49, giving 22.5.
	 */
	public void calcBmi(VipWeight weight) {
		SharedPreferences sp = this.getSharedPreferences(
				BaseService.getCurrentUsername(), Context.MODE_PRIVATE);
		int height = 160;
		String hs = sp.getString("user_high", null);
		if (hs != null) {
			height = Integer.valueOf(hs);
		}
		float h = new BigDecimal(height).divide(new BigDecimal(100), 2,
				BigDecimal.ROUND_HALF_UP).floatValue();
		float bmi = new BigDecimal(weight.getWeight()).divide(
				new BigDecimal(h).pow(2), 1, BigDecimal.ROUND_HALF_UP)
				.floatValue();
		System.out.println("bmi=========" + bmi);
		weight.setBmi(bmi);
	}

	@Override
	public void onBooleanResult(Boolean result) {
		// Reports the delete result for the record being deleted, keyed by oldItem's create time.
		onDeleteResult(result, oldItem.getCreateTime());
	}

	@Override
	protected void onDataResult(Object result, int id) {
		if (id == 1) {
			// For id 1 the result is taken as the newly added record, which is then inserted under
			// its id and create time.
			newItem = (VipWeight) result;
			add(newItem.getId(), newItem.getCreateTime());
		}
	}

	@Override
	public void loadData(String date, int viewMode, int upDown) {
		// Landscape shows a blocking dialog and portrait shows the pull-to-refresh indicator.
		// onListResult undoes whichever was used.
		if (landscape) {
			showDialog(DIALOG_RETRIEVE);
		} else {
			contentView.startRefreshing();
		}

		ListLoadTask<VipWeight> task = new ListLoadTask<VipWeight>(this);
		// 401 is the value onListResult switches on to handle the returned list.
		paramMap.put("OPERATE", 401);
		paramMap.put("date", date);
		paramMap.put("monthWeekFlag", viewMode);
		paramMap.put("upDownFlag", upDown);
		task.execute(paramMap);
	}

	@Override
	public void onDateChanged(Date date) {
		// Only when the changed date falls in yearTime's year are the cached chart JSON and its
		// date blanked in the per-user cache preferences.
		if (yearTime.getYear() == DateTimeUtil.getYear(DateUtil
				.formatDateDay(date))) {
			SharedPreferences sp = this.getSharedPreferences(
					BaseService.getCurrentUsername() + "cacheData",
					Context.MODE_PRIVATE);
			Editor edit = sp.edit();
			edit.putString("weightChart", "");
			edit.putString("weightChartDate", "");
			edit.commit();
		}
	}

	@Override
	public void onListResult(List<VipWeight> result) {
		// The casted value is whatever "OPERATE" holds at callback time; no branch exists for
		// other values, so those results are ignored.
		switch ((Integer) paramMap.get("OPERATE")) {
		case 401:
			if (landscape) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			} else {
				contentView.stopRefreshing();
			}
			// The old list is kept only when the result is empty and BaseService.requestFailed is
			// set, so a failed request does not wipe what is shown. An empty result from a
			// successful request does clear it.
			if (result.size() != 0 || !BaseService.requestFailed) {
				items.clear();
				items.addAll(result);
				onDataSaved();
				if (items.size() != 0) {
					refreshDateLabel(items.get(0).getCreateTime());
				} else {
					refreshDateLabel((Date) null);
				}
			}
			break;
		}
	}

	@Override
	public void onLoadFinished(String[] params) {
		super.onLoadFinished(params);
		// The edited record starts as a copy of oldItem. Fields are then taken from the form
		// values: index 0 is the time, 1 the weight, 6 the comment and 7 the season, so params
		// needs at least 8 entries.
		newItem = VipWeight.copy(oldItem);
		newItem.setCreateTime(DateTimeUtil.parseDateTime(params[0]));
		newItem.setWeight(Float.parseFloat(params[1]));
		newItem.setComment(params[6]);
		newItem.setSeason(params[7]);
		// BMI is recomputed because the weight may have changed.
		calcBmi(newItem);
		paramMap.put("OPERATE", 404);
		StringOperationTask task = new StringOperationTask<VipWeight>(this);
		paramMap.put("obj", newItem);
		task.execute(paramMap);
	}

	@Override
	public void bindListeners() {
		super.bindListeners();
		weightAdapter = new VipWeightAdapter(this, this, items, 1);
		listView.setAdapter(weightAdapter);
		// Cached data is used only when "weightChartDate" is non-empty and yearTime is in the
		// current year; otherwise a fresh load starts with loadMode 0.
		pageTitle = preferences.getString("weightChartDate", "");
		if (pageTitle.equals("")
				|| yearTime.getYear() != DateTimeUtil.getYear(today)) {
			loadMode = 0;
			loadData(yearTime.format("YYYY-MM-DD"), viewMode, loadMode);
		} else {
			String json = preferences.getString("weightChart", "[]");
			items.addAll(HealthJsonCodec.parseWeightList(json));

			if (items.size() != 0) {
				refreshDateLabel(items.get(0).getCreateTime());
			} else {
				refreshDateLabel((Date) null);
			}

		}
	}

	@Override
	public void showPage(int addOrUpdate) {
		Intent intent = new Intent(GeneBookWeightActivity.this,
				GeneBookDataAddActivity.class);
		// addOrUpdate is passed both as an extra and as the request code of the launched screen.
		intent.putExtra("addOrUpdate", addOrUpdate);
		intent.putExtra("type", dataType);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", oldItem);
		intent.putExtras(bundle);
		GeneBookWeightActivity.this.startActivityForResult(intent, addOrUpdate);

	}

	@Override
	public void onMessage(String result) {
		// An empty result leaves bodysize unchanged. Otherwise the text after the first "_"
		// becomes bodysize, so "12_abc" sets "abc".
		if (result.length() != 0) {
			String[] split = result.split("_");
			if (split.length > 1) {
				newItem.setBodysize(split[1]);
			}
		}
		onDateSaved(result, newItem.getCreateTime());
	}

	@Override
	public void onMapListResult(List<Map<String, String>> list) {

	}

	@Override
	protected void onEnterFullScreen() {
		landRecordView.setChartName(R.string.weighttrend);
		landRecordView.setChartYUnit(getString(R.string.unitWeight));
		if (items.size() > 0) {
			refreshDateLabel(items.get(0).getCreateTime());
		} else {
			refreshDateLabel((Date) null);
		}
	}

	@Override
	public void onError(String result) {
		if (result.length() != 0) {
			// result has the form "<id>_<bodysize>"
			String[] split = result.split("_");
			newItem.setId(split[0]);
			newItem.setBodysize(split[1]);
		}
		// add receives the whole result string, not just the id part.
		add(result, newItem.getCreateTime());
	}

	@Override
	public void onListUpdated(List<VipWeight> list) {
		// In-place bubble sort, newest first, so items.get(0) is the latest record used for the
		// date label. Equal times are never swapped, so their order is kept. For create times 1,
		// 3, 2 the result is 3, 2, 1.
		for (int i = 0; i < list.size() - 1; ++i) {
			for (int j = 0; j < list.size() - i - 1; j++) {
				if (list.get(j).getCreateTime()
						.before(list.get(j + 1).getCreateTime())) {
					VipWeight temp = list.get(j);
					list.remove(j);
					list.add(j + 1, temp);
				}
			}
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
	public void onViewRefreshed() {
		// Shows the reminder at most once per day: only when "vwDate" is not today and no record
		// for today was found. Today is then stored.
		if (preferences.getString("vwDate", "").equals(today) == false
				&& pendingItems.size() == 0) {
			Toast.makeText(this, R.string.tizhongRemind3, Toast.LENGTH_SHORT)
					.show();
		}
		preferences.edit().putString("vwDate", today).commit();

		weightAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDateUpdated() {
		// Both are reset first so that rebuilding the chart does not pile up old views or stale
		// pending records.
		pendingItems.clear();
		viewFlipper.removeAllViews();
		Log.e("sugar", "createChart");

		List<double[]> xlist = new ArrayList<double[]>();
		List<double[]> ylist = new ArrayList<double[]>();
		// Three series in this order: measured weight, upper target line, lower target line.
		// colors matches them index for index.
		String[] keys = new String[] { getString(R.string.weightvalue),
				"偏胖分界线", "偏瘦分界线" };
		int[] colors = new int[] {
				getResources().getColor(R.color.redline),
				getResources().getColor(R.color.redline),
				Color.parseColor("#b3c6e3") };

		// oneDayData keeps at most one record per bucket (hour in mode 2, day otherwise), and the
		// heavier one wins. Only neighbouring items are compared, so a bucket collapses only when
		// its records are adjacent in items. For 8:10 70.2, 8:40 70.8, 9:05 70.1, it keeps 70.8
		// and 70.1.
		List<VipWeight> oneDayData = new ArrayList<VipWeight>();
		VipWeight lastItem = null;
		// view mode 2: one point per hour
		if (viewMode == 2) {
			pendingItems.addAll(items);
			for (int i = 0; i < items.size(); i++) {
				VipWeight item = items.get(i);
				if (lastItem != null
						&& item.getCreateTime().getHours() == lastItem
								.getCreateTime().getHours()) {
					if (item.getWeight() > lastItem.getWeight()) {
						oneDayData.remove(lastItem);
						oneDayData.add(item);
					} else {
						// Carries the kept heavier record forward so the next item in the same
						// bucket is compared against it.
						item = lastItem;
					}
				} else {
					oneDayData.add(item);
				}
				lastItem = item;
			}
		} else {
			for (int i = 0; i < items.size(); i++) {
				VipWeight item = items.get(i);

				// Outside hour view, only records dated today count as pending, which
				// onViewRefreshed uses for its daily reminder.
				if (DateUtil.formatDateDay(item.getCreateTime()).equals(today)) {
					pendingItems.add(item);
				}

				if (lastItem != null
						&& DateUtil.formatDateDay(item.getCreateTime()).equals(
								DateUtil.formatDateDay(lastItem
										.getCreateTime()))) {
					if (item.getWeight() > lastItem.getWeight()) {
						oneDayData.remove(lastItem);
						oneDayData.add(item);
					} else {
						item = lastItem;
					}
				} else {
					oneDayData.add(item);
				}
				lastItem = item;
			}
		}

		double[] x = new double[oneDayData.size()];
		double[] y = new double[oneDayData.size()];
		// Start values that any real weight replaces on the first comparison.
		double max1 = 0D;
		double min1 = 100000D;

		for (int i = 0; i < oneDayData.size(); i++) {
			VipWeight item = oneDayData.get(i);
			try {
				// 0 week, 1 month, 3 year, 2 hour, 4 last 7 days, 5 last 30 days
				if (viewMode == 0) {
					x[i] = new DateTime(DateUtil.formatDateDay(item
							.getCreateTime())).getWeekDay();
				} else if (viewMode == 1) {
					x[i] = DateTimeUtil.getDay(DateUtil.formatDateDay(item
							.getCreateTime()));
				} else if (viewMode == 3) {
					x[i] = new DateTime(DateUtil.formatDateDay(item
							.getCreateTime())).getDayOfYear();
				} else if (viewMode == 2) {
					x[i] = item.getCreateTime().getHours();
				} else if (viewMode == 4) {
					// Days back from today, counted so that today lands at 7. With today as day
					// 100 of the year, a record on day 98 gets 7 - 2 = 5.
					x[i] = (7 - (DateUtil.getTodayDateTime().getDayOfYear() - new DateTime(
							DateUtil.formatDateDay(item.getCreateTime())).getDayOfYear()));
				} else if (viewMode == 5) {
					// Same scheme over 30 days, so today is 30 and yesterday 29.
					x[i] = (30 - (DateUtil.getTodayDateTime().getDayOfYear() - new DateTime(
							DateUtil.formatDateDay(item.getCreateTime())).getDayOfYear()));
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println(item);
				continue;
			}
			y[i] = item.getWeight();
			if (y[i] > max1) {
				max1 = y[i];
			}
			if (y[i] < min1) {
				min1 = y[i];
			}
		}
		xlist.add(x);
		ylist.add(y);

		double[] xTitle = getAxisRange(viewMode);

		// Each target line is two points spanning the x range from getAxisRange, with a constant
		// y.
		double[] y2 = { targetWeightMax, targetWeightMax };

		double[] xTitle2 = getAxisRange(viewMode);

		double[] y3 = { targetWeightMin, targetWeightMin };

		xlist.add(xTitle);
		ylist.add(y2);

		xlist.add(xTitle2);
		ylist.add(y3);

		// range[0] is used as the lower bound and range[1] as the upper.
		double[] range = DateTimeUtil.calcAdjustedValues(max1, min1, 150D);

		double max = range[1];
		double min = range[0];

		// With no records the axis is fixed at 0 to 150.
		if (items.size() == 0) {
			max = 150D;
			min = 0D;
		}

		// Widens the axis so each target line sits at least 5 kg inside it. For targetWeightMax
		// 69.3 and a data max of 65, max becomes 74.3.
		if (max < targetWeightMax + 5D) {
			max = targetWeightMax + 5D;
		}
		if (min > targetWeightMin - 5D) {
			min = targetWeightMin - 5D;
		}

		GraphicalView chart = LoadingDialogs.getLoadingDialog(this).setXValues(xlist)
				.setYValues(ylist).setTitles(keys).setColors(colors)
				.setDateLabel(getResources().getString(R.string.currentDate)).setUnit("kg")
				.setYMin(min).setYMax(max).setLineType(1).setMode(viewMode).build();

		// When build returns null, no chart is added and the flipper stays empty.
		if (chart != null)
			viewFlipper.addView(chart, new LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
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
	public void resetLoadState() {
		super.resetLoadState();

		// Deletes by oldItem's id with operation 403. The same shared paramMap is overwritten
		// here.
		paramMap.put("OPERATE", 403);
		BooleanOperationTask task = new BooleanOperationTask<VipWeight>(this);
		String obj = oldItem.getId();
		paramMap.put("obj", obj);
		task.execute(paramMap);
	}

	@Override
	public void onDataSaved() {
		// Caching happens only for the initial year view of the current year. The first item's
		// weight is stored as "user_weight", and the list is stored under the same keys that
		// bindListeners reads.
		if (viewMode == 3
				&& loadMode == 0
				&& yearTime.getYear() == DateTimeUtil.getYear(today)) {
			if (items.size() != 0) {
				SharedPreferences sp = this.getSharedPreferences(
						BaseService.getCurrentUsername(), Context.MODE_PRIVATE);
				sp.edit()
						.putString("user_weight", items.get(0).getWeight() + "")
						.commit();
			}

			SharedPreferences sp2 = this.getSharedPreferences(
					BaseService.getCurrentUsername() + "cacheData",
					Context.MODE_PRIVATE);
			Editor edit = sp2.edit();
			edit.putString("weightChart", HealthJsonCodec.weightListToJson(items));
			edit.putString("weightChartDate", DateTimeUtil.getCurrentDate());
			edit.commit();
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
	public void onCreate(Bundle savedInstanceState) {
		// initView is called with 1 in place of super.onCreate.
		super.initView(savedInstanceState, 1);
		setGuideImageRes(R.drawable.guid_pres);
		titleResId = R.string.weightrecord;
		// year view
		viewMode = 3;

		contentView.setChartName(R.string.weighttrend);
		contentView.setChartLegendText(R.string.weightvalue);

		contentView.setChartYUnit(R.string.unitWeight);
		contentView.setRecordText(R.string.weightrecord);
		contentView.setStatsText1(R.string.weightvalue, columnParams1);
		contentView.setStatsText2(R.string.tizhongState);
		contentView.setStatsText3(R.string.tizhongName);
		contentView.setStatsText4(R.string.time);
		if (BaseService.isSpecialGroup()) {
			contentView.getRankIcon().setVisibility(View.VISIBLE);
			contentView.getRankIcon().setOnClickListener(new WeightRankClickListener(this));
		}
		// Height in metres from "user_high", defaulting to "170" here, unlike calcBmi's 160.
		float f = Float.parseFloat(getSharedPreferences(BaseService.getCurrentUsername(),
				Context.MODE_PRIVATE).getString("user_high", "170")) / 100;
		// Target bounds are BMI 23.95 and 18.45 times height², rounded up to 1 decimal. At 1.70 m:
		// 23.95 × 2.89 = 69.2155 → 69.3, then subtracting 0.1f and adding 0.1 leaves ≈ 69.3. 18.45
		// × 2.89 = 53.3205 → 53.4, minus 0.1 = 53.3.
		targetWeightMax = new BigDecimal(23.95D * f * f)
				.setScale(1, BigDecimal.ROUND_UP).doubleValue() - 0.1f + 0.1;
		targetWeightMin = new BigDecimal(f * (18.45F * f))
				.setScale(1, BigDecimal.ROUND_UP).doubleValue() - 0.1;

		// bindListeners needs the fields set above, and it may start the first load before the
		// reminder dialog appears.
		bindListeners();
		showRemindDialog();

		bluetoothConnector = new BluetoothMeasureManager(this,
				BluetoothLeService.deviceNames.get(1),
				BluetoothLeService.deviceNames.get(2));
		// Binding happens once here, while scanning is started and stopped per foreground period
		// in onResume and onPause.
		bluetoothConnector.bindBluetoothService();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		bluetoothConnector.destroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops scanning whenever the screen leaves the foreground.
		bluetoothConnector.stopScan();
	}

	@Override
	public void onResume() {
		super.onResume();
		bluetoothConnector.startScan();
	}

	@Override
	protected void onStart() {
		super.onStart();
		showGuideOnce("isGuidXueya");
	}

	@Override
	protected void share() {
		// The share icon is disabled to block repeat taps, then re-enabled by the runnable posted
		// 3000 ms later.
		contentView.getShareIcon().setEnabled(false);
		String path = BitmapUtils.saveBitmap(
				"weightRank", ViewBitmapUtil.takeScreenshot(this));
		helper.share(
				"HMS 体重趋势",
				buildShareText("HMS 体重趋势"),
				path);
		contentView.getShareIcon().postDelayed(new EnableWeightButtonRunnable(this), 3000);
	}

}
