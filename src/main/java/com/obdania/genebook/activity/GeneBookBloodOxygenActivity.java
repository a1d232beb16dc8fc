/*
 * Blood oxygen trend screen built on GeneBookDataViewActvity. bindListeners either fills items
 * from the cached year JSON or calls loadData, whose OPERATE_201 reply reaches onListResult; that
 * replaces items, re-caches them through onDataSaved and refreshes the date label. onDateUpdated
 * rebuilds the chart from items, keeping the lowest reading per day or hour and drawing a flat
 * line at lowerLimit. Edits go out as OPERATE_204 from onLoadFinished and deletes as OPERATE_203
 * from resetLoadState, and their replies come back through the ResultCallback methods. Every
 * request goes through the shared paramMap.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.VipOxygen;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.task.BooleanOperationTask;
import com.obdania.genebook.task.ListLoadTask;
import com.obdania.genebook.task.OperateCodes;
import com.obdania.genebook.task.ResultCallback;
import com.obdania.genebook.task.StringOperationTask;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.util.HealthJsonCodec;
import com.obdania.genebook.util.LoadingDialogs;
import com.obdania.genebook.util.ViewBitmapUtil;

import hirondelle.date4j.DateTime;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.achartengine.GraphicalView;

/**
 * 血氧趋势：血氧记录列表和趋势图，当年的年视图数据缓存在用户配置中（bloodOxygenChart）。
 */
public class GeneBookBloodOxygenActivity extends
		GeneBookDataViewActvity<VipOxygen> implements ResultCallback<VipOxygen> {

	/**
	 * 血氧正常下限（%），与添加页的正常范围 90~99 一致。
	 */
	private double lowerLimit = 90;

	private BloodOxygenListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 2 is the oxygen type of the add page and of its results.
		super.initView(savedInstanceState, 2);
		setGuideImageRes(R.drawable.guid_pres);
		titleResId = R.string.xueyangrecord;
		// viewMode 3 is the year view; onDateUpdated then places each point at its day of the
		// year.
		viewMode = 3;
		contentView.setChartName(R.string.xueyangtrend);
		contentView.setChartLegendText(R.string.xueyangvalue);
		contentView.setChartYUnit(R.string.unitPercent);
		contentView.setRecordText(R.string.xueyangrecord);
		// Rows have three columns: value, state, date and time.
		contentView.setStatsText1(R.string.xueyangvalue, columnParams1);
		contentView.setStatsText2(R.string.xueyangState);
		contentView.setStatsText3(R.string.time);
		contentView.setStatsText4Visibility(View.GONE);

		bindListeners();
	}

	@Override
	protected void onStart() {
		super.onStart();
		showGuideOnce("isGuidXueya");
	}

	@Override
	public void bindListeners() {
		super.bindListeners();
		adapter = new BloodOxygenListAdapter(this, this, items, 1);
		listView.setAdapter(adapter);

		// pageTitle holds the date the chart cache was written; empty means there is no cache, and
		// onDateChanged empties it.
		pageTitle = preferences.getString("bloodOxygenChartDate", "");
		// The cached year chart is used only while the current year is shown.
		if (!pageTitle.equals("")
				&& yearTime.getYear() == DateTimeUtil.getYear(today)) {
			// The default "[]" parses to no items, which takes the null-label branch below.
			String json = preferences.getString("bloodOxygenChart", "[]");
			items.addAll(HealthJsonCodec.parseOxygenList(json));
			if (items.size() != 0) {
				refreshDateLabel(items.get(0).getCreateTime());
			} else {
				refreshDateLabel((Date) null);
			}
		} else {
			// loadMode 0 marks a plain load, the only kind onDataSaved caches.
			loadMode = 0;
			loadData(yearTime.format("YYYY-MM-DD"), viewMode, loadMode);
		}
	}

	@Override
	public void loadData(String date, int mode, int upDown) {
		// Landscape shows a blocking dialog and portrait the refresh indicator; onListResult
		// undoes whichever one was started.
		if (landscape) {
			showDialog(DIALOG_RETRIEVE);
		} else {
			contentView.startRefreshing();
		}
		ListLoadTask<VipOxygen> task = new ListLoadTask<VipOxygen>(this);
		// The same paramMap is reused for every request, so its OPERATE value names the last
		// request sent; onListResult switches on it.
		paramMap.put("OPERATE", OperateCodes.OPERATE_201);
		paramMap.put("date", date);
		paramMap.put("monthWeekFlag", mode);
		paramMap.put("upDownFlag", upDown);
		task.execute(paramMap);
	}

	@Override
	public void onListResult(List<VipOxygen> list) {
		switch ((Integer) paramMap.get("OPERATE")) {
		case OperateCodes.OPERATE_201:
			if (landscape) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			} else {
				contentView.stopRefreshing();
			}
			// An empty result of a failed request keeps the items on screen.
			if (list.size() == 0 && BaseService.requestFailed) {
				return;
			}
			// Replaces rather than appends, so entries taken from the cache in bindListeners are
			// dropped.
			items.clear();
			items.addAll(list);
			// Writes the new list to the year cache when the conditions in onDataSaved hold.
			onDataSaved();
			if (items.size() != 0) {
				refreshDateLabel(items.get(0).getCreateTime());
			} else {
				refreshDateLabel((Date) null);
			}
			break;
		}
	}

	@Override
	protected void onDataResult(Object result, int type) {
		// Type 2 is a record returned by the add page.
		if (type == 2) {
			newItem = (VipOxygen) result;
			add(newItem.getId(), newItem.getCreateTime());
		}
	}

	@Override
	public void onLoadFinished(String[] values) {
		super.onLoadFinished(values);
		// Values of the edit page: 0 date and time, 1 SpO2, 6 comment.
		newItem = VipOxygen.copy(oldItem);
		newItem.setCreateTime(DateTimeUtil.parseDateTime(values[0]));
		// Integer.valueOf throws NumberFormatException when the SpO2 text is not a whole number;
		// nothing in this method catches it.
		newItem.setSpo(Integer.valueOf(values[1]));
		newItem.setComment(values[6]);
		paramMap.put("OPERATE", OperateCodes.OPERATE_204);
		StringOperationTask<VipOxygen> task = new StringOperationTask<VipOxygen>(this);
		paramMap.put("obj", newItem);
		task.execute(paramMap);
	}

	@Override
	public void onMessage(String result) {
		// The reply is "id_criterion".
		if (result.length() != 0) {
			// For example, "17_1" sets the criterion to "1"; a reply without "_" leaves the
			// criterion unchanged.
			String[] parts = result.split("_");
			if (parts.length > 1) {
				newItem.setCriterion(parts[1]);
			}
		}
		onDateSaved(result, newItem.getCreateTime());
	}

	@Override
	public void onError(String result) {
		// Unlike onMessage, the part before "_" also becomes newItem's id: "17_1" gives id "17"
		// and criterion "1". An empty result changes neither but is still passed to add.
		if (result.length() != 0) {
			String[] parts = result.split("_");
			newItem.setId(parts[0]);
			if (parts.length > 1) {
				newItem.setCriterion(parts[1]);
			}
		}
		add(result, newItem.getCreateTime());
	}

	@Override
	public void onBooleanResult(Boolean result) {
		onDeleteResult(result, oldItem.getCreateTime());
	}

	@Override
	public void onMapListResult(List<Map<String, String>> list) {
	}

	@Override
	public void resetLoadState() {
		super.resetLoadState();
		// Deletes oldItem by id; the result comes back in onBooleanResult.
		paramMap.put("OPERATE", OperateCodes.OPERATE_203);
		BooleanOperationTask<VipOxygen> task = new BooleanOperationTask<VipOxygen>(this);
		paramMap.put("obj", oldItem.getId());
		task.execute(paramMap);
	}

	@Override
	public void showPage(int addOrUpdate) {
		Intent intent = new Intent(this, GeneBookDataAddActivity.class);
		// addOrUpdate is both an extra and the request code of startActivityForResult.
		intent.putExtra("addOrUpdate", addOrUpdate);
		intent.putExtra("type", dataType);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", oldItem);
		intent.putExtras(bundle);
		startActivityForResult(intent, addOrUpdate);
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

	@Override
	public void onDateChanged(Date date) {
		// A change inside the shown year empties the cache so the next start reloads it.
		if (yearTime.getYear() == DateTimeUtil.getYear(DateUtil.formatDateDay(date))) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("bloodOxygenChart", "");
			editor.putString("bloodOxygenChartDate", "");
			editor.commit();
		}
	}

	@Override
	public void onDataSaved() {
		// Only the year view of the current year, loaded with mode 0, is cached.
		if (viewMode == 3 && loadMode == 0
				&& yearTime.getYear() == DateTimeUtil.getYear(today)) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("bloodOxygenChart", HealthJsonCodec.oxygenListToJson(items));
			// bindListeners checks this write date for being non-empty before it trusts the cached
			// chart.
			editor.putString("bloodOxygenChartDate", DateTimeUtil.getCurrentDate());
			editor.commit();
		}
	}

	@Override
	public void onListUpdated(List<VipOxygen> list) {
		// 按测量时间从新到旧排序
		for (int i = 0; i < list.size() - 1; i++) {
			for (int j = 0; j < list.size() - i - 1; j++) {
				if (list.get(j).getCreateTime().before(list.get(j + 1).getCreateTime())) {
					VipOxygen item = list.get(j);
					list.remove(j);
					list.add(j + 1, item);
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
	protected void nomal() {
		onDataChanged();
	}

	@Override
	protected void onEnterFullScreen() {
		landRecordView.setChartName(R.string.xueyangtrend);
		landRecordView.setChartYUnit(getString(R.string.unitPercent));
		onDataChanged();
	}

	@Override
	public void onViewRefreshed() {
		// 每日检测提示：今天还没有记录时每天提示一次
		if (!preferences.getString("boDate", "").equals(today)
				&& pendingItems.size() == 0) {
			Toast.makeText(this, R.string.xueyangRemind3, Toast.LENGTH_SHORT).show();
		}
		// boDate is written on every refresh, so the tip appears at most on the first refresh of a
		// day, and only when pendingItems is empty.
		preferences.edit().putString("boDate", today).commit();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDateUpdated() {
		// pendingItems is rebuilt here for onViewRefreshed's reminder check, and the flipper is
		// emptied so only the new chart remains.
		pendingItems.clear();
		viewFlipper.removeAllViews();

		List<double[]> xs = new ArrayList<double[]>();
		List<double[]> ys = new ArrayList<double[]>();
		// The second series is the normal-limit line: its x values come from getAxisRange and its
		// y values are lowerLimit twice, a flat line at 90.
		String[] titles = new String[] { getString(R.string.xueyangvalue), "血氧标准线" };
		int[] colors = new int[] { getResources().getColor(R.color.redline),
				Color.parseColor("#b3c6e3") };

		// 同日（日视图为同一小时）只保留最低的一条
		List<VipOxygen> points = new ArrayList<VipOxygen>();
		VipOxygen last = null;
		for (int i = 0; i < items.size(); i++) {
			VipOxygen item = items.get(i);
			// In the hour view (mode 2) every item is pending; in other views only those dated
			// today.
			if (viewMode == 2 || DateUtil.formatDateDay(item.getCreateTime()).equals(today)) {
				pendingItems.add(item);
			}
			// Records share a slot only when they are neighbours in items. The slot is the hour of
			// day in mode 2, compared without the date, and the calendar day otherwise.
			boolean sameSlot = last != null && (viewMode == 2
					? item.getCreateTime().getHours() == last.getCreateTime().getHours()
					: DateUtil.formatDateDay(item.getCreateTime()).equals(
							DateUtil.formatDateDay(last.getCreateTime())));
			if (!sameSlot) {
				points.add(item);
			} else if (item.getSpo() < last.getSpo()) {
				points.remove(last);
				points.add(item);
			} else {
				// last stays the lower record, so a third record in the slot is compared with the
				// current minimum.
				item = last;
			}
			last = item;
		}

		double[] x = new double[points.size()];
		double[] y = new double[points.size()];
		double max = 0;
		double min = 100000;
		for (int i = 0; i < points.size(); i++) {
			VipOxygen item = points.get(i);
			try {
				// x depends on the view. Mode 0 uses the weekday, 1 the day from
				// DateTimeUtil.getDay, 3 the day of the year and 2 the hour. Modes 4 and 5 count
				// back from 7 or 30, so in mode 4 a record from two days ago gets x = 5.
				if (viewMode == 0) {
					x[i] = new DateTime(DateUtil.formatDateDay(item.getCreateTime())).getWeekDay();
				} else if (viewMode == 1) {
					x[i] = DateTimeUtil.getDay(DateUtil.formatDateDay(item.getCreateTime()));
				} else if (viewMode == 3) {
					x[i] = new DateTime(DateUtil.formatDateDay(item.getCreateTime())).getDayOfYear();
				} else if (viewMode == 2) {
					x[i] = item.getCreateTime().getHours();
				} else if (viewMode == 4) {
					x[i] = 7 - (DateUtil.getTodayDateTime().getDayOfYear() - new DateTime(
							DateUtil.formatDateDay(item.getCreateTime())).getDayOfYear());
				} else if (viewMode == 5) {
					x[i] = 30 - (DateUtil.getTodayDateTime().getDayOfYear() - new DateTime(
							DateUtil.formatDateDay(item.getCreateTime())).getDayOfYear());
				}
			} catch (Exception e) {
				// A record whose date cannot be handled keeps x and y at 0 and is left out of max
				// and min.
				e.printStackTrace();
				continue;
			}
			y[i] = item.getSpo();
			if (y[i] > max) {
				max = y[i];
			}
			if (y[i] < min) {
				min = y[i];
			}
		}
		xs.add(x);
		ys.add(y);
		xs.add(getAxisRange(viewMode));
		ys.add(new double[] { lowerLimit, lowerLimit });

		// The bounds come from calcAdjustedValues with 100 as the third argument; with no items
		// the fixed 0 to 100 range replaces them.
		double[] range = DateTimeUtil.calcAdjustedValues(max, min, 100);
		min = range[0];
		max = range[1];
		if (items.size() == 0) {
			min = 0;
			max = 100;
		}
		// 标准线始终可见
		if (max < lowerLimit + 5) {
			max = lowerLimit + 5;
		}
		// For example, an adjusted range of 95 to 100 gets min lowered to 85 and max raised to 95
		// if needed, so the 90 line lies inside.
		if (min > lowerLimit - 5) {
			min = lowerLimit - 5;
		}

		GraphicalView chart = LoadingDialogs.getLoadingDialog(this).setXValues(xs)
				.setYValues(ys).setTitles(titles).setColors(colors)
				.setDateLabel(getResources().getString(R.string.currentDate)).setUnit("%")
				.setYMin(min).setYMax(max).setLineType(1).setMode(viewMode).build();
		// A null chart leaves the flipper empty.
		if (chart != null) {
			viewFlipper.addView(chart, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	protected void share() {
		contentView.getShareIcon().setEnabled(false);
		// A screenshot of the whole current screen is saved as a file and its path handed to
		// helper.share.
		String path = BitmapUtils.saveBitmap("weightRank", ViewBitmapUtil.takeScreenshot(this));
		helper.share("HMS 血氧趋势", buildShareText("血氧趋势"), path);
		// The share button comes back after 3 seconds, so repeated taps start no second share.
		contentView.getShareIcon().postDelayed(new BloodOxygenEnableRunnable(this), 3000);
	}
}
