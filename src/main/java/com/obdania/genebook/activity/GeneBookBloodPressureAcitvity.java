/*
 * Shows a member's blood-pressure readings as a list and a trend chart, and adds, edits and
 * deletes readings through background tasks. Each request puts an OPERATE code and its arguments
 * into the shared paramMap: 601 loads a list, 603 deletes by id and 604 saves an edited copy;
 * results come back through the ResultCallback and base-class hooks. onDateUpdated rebuilds the
 * chart, keeping the reading with the highest systolic value per hour or per day. The year view's
 * list is cached in SharedPreferences so that opening the screen can skip a reload. A Bluetooth
 * measure manager is bound in onCreate, scans only between onResume and onPause, and is destroyed
 * in onDestroy.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.blue.BluetoothLeService;
import com.obdania.genebook.blue.BluetoothMeasureManager;
import com.obdania.genebook.pojo.VipBloodpressure;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.task.BooleanOperationTask;
import com.obdania.genebook.task.ListLoadTask;
import com.obdania.genebook.task.ResultCallback;
import com.obdania.genebook.task.StringOperationTask;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.util.DBPStatus;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.util.HealthJsonCodec;
import com.obdania.genebook.util.LoadingDialogs;
import com.obdania.genebook.util.SBPStatus;
import com.obdania.genebook.util.ViewBitmapUtil;

import hirondelle.date4j.DateTime;

import org.achartengine.GraphicalView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 血压趋势
 */
public class GeneBookBloodPressureAcitvity extends
		GeneBookDataViewActvity<VipBloodpressure> implements
		ResultCallback<VipBloodpressure> {
	
	/**
	 * Hypertension reference value drawn as a flat chart line; the y-axis is stretched so its top
	 * is at least this plus 5 (135).
	 */
	private double systolicLimit = 130;
	/**
	 * Second reference line; the y-axis bottom is pushed down to at most this minus 5 (80).
	 */
	private double diastolicLimit = 85;
	protected BloodPressureListAdapter pageAdapter;
	/**
	 * Created in onCreate; lifecycle methods use it without a null check, so onCreate must run
	 * first.
	 */
	private BluetoothMeasureManager bluetoothManager;
	
	//显示设备提醒对话框
	private void showDeviceRemindDialog(){
		//如果用户选择不在提示，则无需再提示
		if(!preferences.getBoolean("remindXueyaDevice", true)){
			// The preference defaults to true, so the reminder shows until the checkbox listener
			// stores false.
			return ;
		}
				
		final Dialog d = new Dialog(this);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		final LayoutInflater inflater = LayoutInflater.from(this);
		final View contendView = inflater.inflate(R.layout.genebook_device_remind_dialog, null);
		
		// 在初始化管理根视图的对话框时，实现一些复选框的监听行为
		final CheckBox check = (CheckBox) contendView.findViewById(R.id.remind);
		check.setOnCheckedChangeListener(new BloodPressureRemindCheckedListener(this));
		//给title视图添加文本
		TextView title=(TextView) contendView.findViewById(R.id.remindContent);
		title.setText("请在手机附近使用血压设备，HMS将主动连接显示测量值，了解支持的设备请查看\"我的设备\"。");
		// 取消按钮的默认事件
		Button sportCancle = (Button) contendView.findViewById(R.id.sportCancle);
		sportCancle.setOnClickListener(new BloodPressureDialogDismissListener(this, d));
		//对话框取消时的监听
		d.setOnCancelListener(new BloodPressureDialogCancelListener(this));
		
		d.setContentView(contendView);
		// Outside touches no longer close the dialog, but the back key still cancels it and fires
		// the cancel listener.
		d.setCanceledOnTouchOutside(false);
		d.show();
	}
	
	/**
	 * Wraps the shared items list, so sorting or refilling items shows up after
	 * notifyDataSetChanged in onViewRefreshed.
	 */
	protected BloodPressureListAdapter adapter;

	@Override
	public void onBooleanResult(Boolean result) {
		// Reports a delete started in resetLoadState; oldItem must still hold the deleted reading
		// so its time can be passed on.
		this.onDeleteResult(result, oldItem.getCreateTime());
	}

	@Override
	protected void onDataResult(Object result, int opreate) {
		// Code 5 matches the "type" extra this screen sends to the add and detail pages.
		if(opreate==5){
			newItem = (VipBloodpressure) result;
			add(newItem.getId(), newItem.getCreateTime());
		}
	}

	@Override
	public void loadData(String date, int dayOrMonth, int isRefresh){
		// Landscape shows a blocking dialog and portrait shows pull-to-refresh; onListResult
		// closes whichever one was used.
		if (landscape) {
			showDialog(DIALOG_RETRIEVE);
		} else {
			contentView.startRefreshing();
		}
		ListLoadTask<VipBloodpressure> task = new ListLoadTask<VipBloodpressure>(
				this);
		// onListResult reads OPERATE back from this same map, so a later request that overwrites
		// it before the list returns changes how that list is handled.
		paramMap.put("OPERATE", 601);
		paramMap.put("date", date);
		paramMap.put("monthWeekFlag", dayOrMonth);
		paramMap.put("upDownFlag", isRefresh);
		task.execute(paramMap);
	}

	@Override
	public void onDateChanged(Date date) {
		// A date change in the year being viewed clears both cache keys, so the next bindListeners
		// reloads instead of using stale data.
		if (yearTime.getYear() == DateTimeUtil.getYear(DateUtil
				.formatDateDay(date))) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("bloodPressureChart", "");
			editor.putString("bloodPressureChartDate", "");
			editor.commit();
		}
	}

	@Override
	public void onListResult(List<VipBloodpressure> datas) {
		int operate = (Integer) paramMap.get("OPERATE");
		switch (operate) {
		case 601:
			if (landscape) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			} else {
				contentView.stopRefreshing();
			}
			// An empty list from a failed request keeps what is already shown, while an empty list
			// from a successful request clears it.
			if (datas.size() == 0 && BaseService.requestFailed) {
				return;
			}
			items.clear();
			items.addAll(datas);
			// Runs before the label refresh so the cache stores exactly the list just received.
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
	public void onMapListResult(List<Map<String, String>> datas) {

	}

	@Override
	public void onLoadFinished(String[] params) {
		super.onLoadFinished(params);
		paramMap.put("OPERATE", 604);
		// The copy keeps oldItem's id and other fields, and only time, systolic, diastolic, pulse
		// and comment are replaced from params. Indices 4 and 5 are not read, and a non-numeric
		// value in 1 to 3 throws NumberFormatException.
		newItem = VipBloodpressure.copy(oldItem);
		newItem.setCreateTime(DateTimeUtil.parseDateTime(params[0]));
		newItem.setSystolic(Integer.valueOf(params[1]));
		newItem.setDiastolic(Integer.valueOf(params[2]));
		newItem.setPulse(Integer.valueOf(params[3]));
		newItem.setComment(params[6]);
		StringOperationTask<VipBloodpressure> task = new StringOperationTask<VipBloodpressure>(
				this);
		paramMap.put("obj", newItem);
		task.execute(paramMap);
	}

	@Override
	public void bindListeners() {
		super.bindListeners();
		adapter = new BloodPressureListAdapter(this, this, items,
				1);
		listView.setAdapter(adapter);
		// pageTitle holds the cache date here; the cache is used only when that date is set and
		// the year being viewed is the current year.
		pageTitle = preferences.getString("bloodPressureChartDate", "");
		if (!pageTitle.equals("")
				&& yearTime.getYear() == DateTimeUtil.getYear(today)) {
			String data = preferences.getString("bloodPressureChart", "[]");
			items.addAll(HealthJsonCodec.parseBloodPressureList(data));
			if (items.size() != 0) {
				refreshDateLabel(items.get(0).getCreateTime());
			} else {
				refreshDateLabel((Date) null);
			}
		} else {
			loadMode = 0;
			// loadMode 0 is sent as upDownFlag; onDataSaved caches only loads made with this mode.
			loadData(yearTime.format("YYYY-MM-DD"), viewMode, loadMode);
		}

	}

	@Override
	public void showPage(int operate) {
		Intent intent = new Intent(this, GeneBookDataAddActivity.class);
		intent.putExtra("addOrUpdate", operate);
		intent.putExtra("type", 5);
		// 为了重点以调用一个新的activity，并带入数据
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", oldItem);

		intent.putExtras(bundle);
		// The request code equals operate, so the result can tell an add from an update.
		startActivityForResult(intent, operate);
	}

	@Override
	public void onMessage(String result) {
		
		if(result.length() != 0)
		{
			// The unusual flag is taken from the second "_" part only when that part is present.
			// onDateSaved still receives the whole result string.
			String resultStr[] = result.split("_");
			if(resultStr.length > 1)
			{
				newItem.setIsUnusual(Integer.valueOf(resultStr[1]));
			}
		}
		// Runs even when result is empty, and then newItem keeps its previous unusual flag.
		onDateSaved(result, newItem.getCreateTime());
	}

	@Override
	protected void onEnterFullScreen() {
		landRecordView.setChartName(R.string.xueyatrend);
		landRecordView.setChartYUnit(getString(R.string.unitBP));
		if (items.size() > 0) {
			refreshDateLabel(items.get(0).getCreateTime());
		} else {
			refreshDateLabel((Date) null);
		}
	}

	@Override
	public void onError(String result) {
		
		if(result.length() != 0){
			// Expects "id_flag": part 0 becomes the new id and part 1 the unusual flag, so a
			// non-empty string needs both parts. add still receives the whole string.
			String resultStr[] = result.split("_");
			newItem.setId(resultStr[0]);
			newItem.setIsUnusual(Integer.valueOf(resultStr[1]));
		}
		add(result, newItem.getCreateTime());
	}

	@Override
	public void onListUpdated(List<VipBloodpressure> items) {
		// Bubble sort in place, newest first; a later reading moves one step back per swap.
		// Everything that uses items.get(0) as the latest reading depends on this order.
		for (int i = 0; i < items.size() - 1; i++) {
			for (int j = 0; j < items.size() - i - 1; j++) {
				if (items.get(j).getCreateTime()
						.before(items.get(j + 1).getCreateTime())) {
					VipBloodpressure item = items.get(j);
					items.remove(j);
					items.add(j + 1, item);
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
		// 每日检测提示
		if (!preferences.getString("bpDate", "").equals(today)
				&& pendingItems.size() == 0) {
			Toast.makeText(this, R.string.xueyaRemind3, Toast.LENGTH_SHORT)
					.show();
		}
		preferences.edit().putString("bpDate", today).commit();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDateUpdated() {
		// Both the chart and pendingItems are rebuilt from scratch on each update.
		pendingItems.clear();
		viewFlipper.removeAllViews();
		items.size();
		List<double[]> x = new ArrayList<double[]>();
		List<double[]> y = new ArrayList<double[]>();
		String[] titles = new String[] {
				getResources().getString(R.string.systolicValue),
				getResources().getString(R.string.diastolicValue), "高血压标准线",
				"高血压标准线" };
		int[] colors = new int[] {
				getResources().getColor(R.color.redline),
				Color.parseColor("#51ade4"),
				getResources().getColor(R.color.redline),
				Color.parseColor("#51ade4"), };
		double[] limit = new double[] { 0, 31, 0, Integer.MAX_VALUE };
		VipBloodpressure lastPressure = null;
		List<VipBloodpressure> datas = new ArrayList<VipBloodpressure>();
		// Hour view: readings next to each other in the same hour collapse to the one with the
		// highest systolic. Example: 08:10 sys 120, 08:40 sys 135, 09:05 sys 118 give 08:40 and
		// 09:05. This relies on items being sorted by time so that readings from the same hour are
		// adjacent.
		if (viewMode == 2) {
			pendingItems.addAll(items);
			for (int j = 0; j < items.size(); j++) {
				VipBloodpressure currentPressure = items.get(j);
				if (lastPressure == null
						|| currentPressure.getCreateTime().getHours() != lastPressure
								.getCreateTime().getHours()) {
					datas.add(currentPressure);
				} else {
					if (currentPressure.getSystolic() > lastPressure
							.getSystolic()) {
						datas.remove(lastPressure);
						datas.add(currentPressure);
					} else {
						// When the new reading is not higher, the kept one stays the comparison
						// baseline, so a third reading in the same hour is compared with the
						// maximum so far.
						currentPressure = lastPressure;
					}
				}
				lastPressure = currentPressure;
			}
		} else {
			for (int j = 0; j < items.size(); j++) {
				VipBloodpressure currentPressure = items.get(j);
				// Other views group by calendar day the same way and also collect today's readings
				// for the daily reminder.
				if (DateUtil
						.formatDateDay(currentPressure.getCreateTime())
						.equals(today)) {
					pendingItems.add(currentPressure);
				}
				if (lastPressure == null
						|| !DateUtil
								.formatDateDay(currentPressure.getCreateTime())
								.equals(DateUtil.formatDateDay(lastPressure
										.getCreateTime()))) {
					datas.add(currentPressure);
				} else {
					if (currentPressure.getSystolic() > lastPressure
							.getSystolic()) {
						datas.remove(lastPressure);
						datas.add(currentPressure);
					} else {
						currentPressure = lastPressure;
					}
				}
				lastPressure = currentPressure;
			}
		}
		double[] x1 = new double[datas.size()];
		double[] y1 = new double[datas.size()];
		double[] y2 = new double[datas.size()];
		// Start values chosen so the first reading replaces both bounds.
		double maxWatch = 0;
		double minWatch = 100000;
		for (int j = 0; j < datas.size(); j++) {
			VipBloodpressure data = datas.get(j);
			try {
				// The x position depends on the view: 0 weekday, 1 day of month, 3 day of year, 2
				// hour. Views 4 and 5 count back from today, so in view 4 a reading two days old
				// lands at 7 - 2 = 5.
				if (viewMode == 0) {
					x1[j] = new DateTime(DateUtil.formatDateDay(data
							.getCreateTime())).getWeekDay();
				} else if (viewMode == 1) {
					x1[j] = (DateTimeUtil.getDay(DateUtil.formatDateDay(data
							.getCreateTime())));
				} else if (viewMode == 3) {
					x1[j] = new DateTime(DateUtil.formatDateDay(data
							.getCreateTime())).getDayOfYear();
				} else if (viewMode == 2) {
					x1[j] = data.getCreateTime().getHours();
				} else if (viewMode == 4) {
					x1[j] = 7
							- (DateUtil.getTodayDateTime().getDayOfYear() - new DateTime(
									DateUtil.formatDateDay(data.getCreateTime()))
									.getDayOfYear());
				} else if (viewMode == 5) {
					x1[j] = 30
							- (DateUtil.getTodayDateTime().getDayOfYear() - new DateTime(
									DateUtil.formatDateDay(data.getCreateTime()))
									.getDayOfYear());
				}
			} catch (Exception e) {
				// If parsing fails the point stays at x 0 (the array default), and its y values
				// are still plotted.
				System.out.println(data);
				e.printStackTrace();
			}
			y1[j] = data.getSystolic();
			if (y1[j] > maxWatch) {
				maxWatch = y1[j];
			}
			if (y1[j] < minWatch) {
				minWatch = y1[j];
			}
			y2[j] = data.getDiastolic();
			maxWatch = y2[j] > maxWatch ? y2[j] : maxWatch;
			if (y2[j] < minWatch) {
				minWatch = y2[j];
			}
		}
		x.add(x1);
		// Systolic and diastolic series share one x array, so point j of each is the same reading.
		x.add(x1);
		y.add(y1);
		y.add(y2);
		// Each reference line has two points at the ends of the view's axis range, at a constant
		// y.
		double[] x3 = getAxisRange(viewMode);
		double[] y3 = new double[] { systolicLimit, systolicLimit };
		double[] x4 = getAxisRange(viewMode);
		double[] y4 = new double[] { diastolicLimit, diastolicLimit };
		x.add(x3);
		y.add(y3);
		x.add(x4);
		y.add(y4);

		double[] minAndMax = DateTimeUtil.calcAdjustedValues(maxWatch,
				minWatch, 200);

		minWatch = minAndMax[0];
		maxWatch = minAndMax[1];
		// With no readings the computed range is replaced by a fixed 40 to 200.
		if (items.size() == 0) {
			minWatch = 40;
			maxWatch = 200;
		}
		// Keeps both reference lines on screen: a top of 120 is raised to 135, and a bottom of 90
		// is lowered to 80.
		maxWatch = maxWatch < systolicLimit + 5 ? systolicLimit + 5 : maxWatch;
		minWatch = minWatch > diastolicLimit - 5 ? diastolicLimit - 5
				: minWatch;
		GraphicalView chart = LoadingDialogs
				.getLoadingDialog(this).setXValues(x).setYValues(y).setTitles(titles)
				.setDateLabel(getResources().getString(R.string.currentDate)).setUnit("mmHg")
				.setColors(colors).setStyle(limit).setYMin(minWatch).setYMax(maxWatch).setMode(viewMode)
				.setLineType(2).build();
		// A null chart leaves the flipper empty, because its views were already removed above.
		if (chart != null) {
			viewFlipper.addView(chart, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	public void onPageReady() {
		Intent intent = new Intent(this, GeneBookDataDetailActivity.class);
		intent.putExtra("type", 5);

		Bundle bundle = new Bundle();
		bundle.putSerializable("data", oldItem);

		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void resetLoadState() {
		super.resetLoadState();
		// Deletes by id; the outcome arrives in onBooleanResult.
		paramMap.put("OPERATE", 603);
		BooleanOperationTask<VipBloodpressure> task = new BooleanOperationTask<VipBloodpressure>(
				this);
		String id = oldItem.getId();
		paramMap.put("obj", id);
		task.execute(paramMap);
	}

	@Override
	public void onDataSaved() {
		// Caches only the year view (3) of the current year loaded with loadMode 0, which matches
		// what bindListeners can restore. It stores the list as JSON and today's date as the
		// validity marker.
		if (viewMode == 3 && loadMode == 0
				&& yearTime.getYear() == DateTimeUtil.getYear(today)) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("bloodPressureChart",
					HealthJsonCodec.bloodPressureListToJson(items));
			editor.putString("bloodPressureChartDate",
					DateTimeUtil.getCurrentDate());
			editor.commit();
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
		// Must run first: it sets up contentView, preferences and the other fields used below.
		super.initView(savedInstanceState, 5);
		setGuideImageRes(R.drawable.guid_pres);
		titleResId = R.string.xueyarecord;
		// Set before bindListeners so a fresh load asks for the year view.
		viewMode = 3;
		contentView.setChartName(R.string.xueyatrend);
		contentView.setChartLegendVisibility(View.GONE);
		contentView.setChartLegendText(R.string.systolicValue);
		contentView.setChartYUnit(R.string.unitBP);
		contentView.setRecordText(R.string.xueyarecord);
		contentView.setStatsText1(R.string.xueyaName, columnParams3);
		contentView.setStatsText2(R.string.xueyaState);
		contentView.setStatsText3(R.string.mailv);
		contentView.setStatsText4(R.string.time);
		bindListeners();
		// The dialog opens after the list is bound, so the data load has already started.
		showDeviceRemindDialog();
		
		/*蓝牙设备连接*/
    	bluetoothManager = new BluetoothMeasureManager(this, BluetoothLeService.deviceNames.get(0));
    	bluetoothManager.bindBluetoothService();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Released after the base teardown; scanning has already stopped in onPause.
		bluetoothManager.destroy();
	}
	
	@Override
	public void onPause(){
		super.onPause();
		bluetoothManager.stopScan();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		bluetoothManager.startScan();
	}

	@Override
	protected void onStart() {
		super.onStart();
		showGuideOnce("isGuidXueya");
	}

	@Override
	protected void share() {
		contentView.getShareIcon().setEnabled(false);
		// The screenshot is saved as a bitmap file and its path is handed to the share helper.
		Bitmap bitmap = ViewBitmapUtil.takeScreenshot(this);
		String imgPath = BitmapUtils.saveBitmap("weightRank", bitmap);
		helper.share("HMS 血压趋势", buildShareText("血压趋势"), imgPath);
		// The share icon stays disabled for 3 seconds until the runnable turns it back on, which
		// blocks repeated taps.
		contentView.getShareIcon().postDelayed(new BloodPressureEnableRunnable(this), 3000L);
	}
	
	public int getMaxStatusIndex(int diastolic,int systolic){
		//diastolic 舒张压
		DBPStatus diastolicStatus = DBPStatus.getStatus(diastolic);
		//systolic 收缩压
		SBPStatus systolicStatus = SBPStatus.getStatus(systolic);
		int maxStatusIdx = diastolicStatus.getIndex();
		// Returns the more severe of the two status indexes, e.g. diastolic index 1 and systolic
		// index 2 give 2.
		maxStatusIdx = maxStatusIdx < systolicStatus.getIndex()?systolicStatus.getIndex():maxStatusIdx;
		return maxStatusIdx;
	}
}
