/*
 * Shows the current user's ECG records as a pull-to-refresh list, grouped into month sections that
 * can be collapsed. onCreate reads a JSON string that is cached in user preferences. If the cache
 * is empty, it starts EcgListLoadThread; otherwise refreshReports draws the list at once.
 * refreshReports passes the string to HeartRateHistory, which supplies ordered month titles and a
 * map from each title to its records. createRecordView builds one row per record and stores the
 * record as the row's tag, which selectRecord reads to open GeneBookEcgShowActivity. saveRemark
 * writes the remark field into the matching record of the cached JSON.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.report.HeartRateHistory;
import com.obdania.genebook.report.HeartRateRecord;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.view.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

/**
 * 心电记录
 */
public class GeneBookEcgListActivity extends Activity {

	/**
	 * Its refresh listener is EcgListCallback; refreshReports calls onRefreshComplete so the pull
	 * indicator stops.
	 */
	protected PullToRefreshScrollView refreshScroll; // 滚动刷新视图
	/**
	 * Built in initView; holds one view per month section and is cleared on every refresh.
	 */
	protected LinearLayout listContainer; // 列表内容容器
	protected SharedPreferences prefs;
	protected LinearLayout.LayoutParams matchParams = new LinearLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

	protected Handler handler = new EcgListHandler(this);
	protected int padding = 16;
	protected int headerHeight = 32;
	protected LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
			LayoutParams.FILL_PARENT, headerHeight);

	protected LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
			LayoutParams.FILL_PARENT, 1);
	protected ImageView headerImage;
	protected TextView headerText;
	protected TextView remarkText;
	private LayoutInflater inflater;
	/**
	 * Cached JSON array of records; null or "" means nothing is cached, which leads to a fetch at
	 * start and to the empty hint when refreshing.
	 */
	String reportsStr = null;
	private float textSize;
	private String remark;
	private String recordId;

	// 创建月份标题及其下的记录
	private View createMonthView(String title, List<HeartRateRecord> records) {
		View titleView = inflater.inflate(R.layout.genebook_jiuzhen_title,
				null);

		titleView.setTag(false);
		TextView monthText = (TextView) titleView
				.findViewById(R.id.monthMessText);
		LinearLayout monthLayout = (LinearLayout) titleView
				.findViewById(R.id.titleLayout);
		LinearLayout signLayout = (LinearLayout) titleView
				.findViewById(R.id.monthReportLayout);
		// Clicks on the month header go to EcgMonthToggleListener, which gets the record container
		// and header text it needs to expand or collapse the section.
		monthLayout.setOnClickListener(new EcgMonthToggleListener(this,
				signLayout, monthText, monthLayout, title));
		monthText.setText(title);
		// A section with records starts open with openIcon; a null or empty list hides the
		// container, so only the header shows.
		if (records != null && !records.isEmpty()) {
			// setCompoundDrawables uses the drawable's existing bounds, which is why onCreate sets
			// bounds on openIcon before any section is built.
			monthText.setCompoundDrawables(openIcon, null, null, null);
			for (HeartRateRecord record : records) {
				View recordView = createRecordView(record, signLayout);
				signLayout.addView(recordView);
			}
		} else {
			signLayout.setVisibility(View.GONE);
		}

		return titleView;
	}

	// 刷新记录列表
	final void refreshReports() {
		// Ends the pull indicator first, so it also stops when the cache turns out to be empty.
		refreshScroll.onRefreshComplete();
		// Clearing before the rebuild keeps repeated refreshes from stacking duplicate sections.
		listContainer.removeAllViews();
		System.out.println("reportsStr=======" + reportsStr);
		if (reportsStr == null || reportsStr.equals("")) {
			showEmptyHint();
		} else {
			HeartRateHistory heartRateHistory = new HeartRateHistory(reportsStr);
			Map<String, ArrayList<HeartRateRecord>> records = heartRateHistory
					.getRecords();
			// Sections follow the order of getDates; if the map has no entry for a date, get
			// returns null and createMonthView treats that section as empty.
			ArrayList<String> dates = heartRateHistory.getDates();
			for (String date : dates) {
				listContainer
						.addView(createMonthView(date, records.get(date)));
			}

		}
	}

	// 显示空的提示
	private void showEmptyHint() {
		LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		TextView emptyText = new TextView(this);
		emptyText.setText(R.string.xindianRemind3);
		emptyText.setLayoutParams(wrapParams);
		// Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches textSize because getDimension
		// already returns pixels.
		emptyText.setTextSize(0, textSize);
		emptyText.setTextColor(getResources().getColor(R.color.textcolor));
		emptyText.setPadding(0, 5, 0, 25);

		listContainer.addView(emptyText);
	}

	// 启动线程加载记录
	final void fetchReports() {
		// Loading runs on its own thread, which is given this activity so it can report back.
		EcgListLoadThread ecgListLoadThread = new EcgListLoadThread(this);
		ecgListLoadThread.start();

	}

	Drawable openIcon;
	Drawable closeIcon;

	// 加载记录,启动时调用
	private void loadReports() {
		// The local cache comes first, and only an empty cache leads to a network fetch.
		reportsStr = readSavedReports();
		if (reportsStr == null || reportsStr.equals("")) {
			fetchReports();
		} else {
			refreshReports();
		}
	}

	// 读取保存的历史记录
	private String readSavedReports() {
		// The key combines the username with the class name, so each account on the device has its
		// own list.
		String key = storageKey();
		String reportsStr = prefs.getString(key, "");
		return reportsStr;
	}

	/**
	 * Rounds to the nearest pixel: 11dp at density 1.5 gives 16.5 + 0.5 = 17 px.
	 */
	public int dpToPx(float dp) {
		final float scale = getResources().getDisplayMetrics().density;
		int px = (int) (dp * scale + 0.5);
		return px;
	}

	public View createRecordView(HeartRateRecord record, LinearLayout parent) {

		// Inflated with no parent; the caller adds the row to its container.
		View recordView = inflater.inflate(R.layout.genebook_ecglist_item, null);

		TextView heartRaceText = (TextView) recordView
				.findViewById(R.id.heartRaceText);
		TextView timeText = (TextView) recordView.findViewById(R.id.dateText);
		TextView isUnusual = (TextView) recordView
				.findViewById(R.id.isUsualText);
		View viewBg = recordView.findViewById(R.id.contentLayout);
		heartRaceText.setText(record.getHeartRate() + "(心率)");
		// Shows the first ten characters of the creation time, so createTime must be at least ten
		// characters long or substring throws StringIndexOutOfBoundsException.
		timeText.setText(record.getCreateTime().substring(0, 10));

		// An unusual value of 0 shows the normal label, and any other value shows the abnormal
		// label.
		if (record.getUnusual() == 0) {
			isUnusual.setText("正常");
		} else {
			isUnusual.setText("异常");
		}

		// selectRecord reads this tag from the clicked view to get the record.
		viewBg.setTag(record);
		return recordView;
	}

	// 解析记录
	public List<HeartRateRecord> parseRecords(String reportsStr) {
		// Returns null for null or empty input; if parsing fails partway, the records parsed
		// before the error are still returned.
		List<HeartRateRecord> records = null;
		if (reportsStr != null && !reportsStr.equals("")) {
			records = new ArrayList<HeartRateRecord>();
			try {
				JSONArray array = new JSONArray(reportsStr);

				for (int i = 0; i < array.length(); i++) {
					JSONObject json = array.getJSONObject(i);
					records.add(new HeartRateRecord(json));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return records;
	}

	protected void initView() {
		refreshScroll = (PullToRefreshScrollView) findViewById(R.id.refreshContent);
		refreshScroll.setOnRefreshListener(new EcgListCallback(this));
		listContainer = new LinearLayout(this);
		listContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		listContainer.setLayoutParams(matchParams);
		listContainer.setOrientation(LinearLayout.VERTICAL);

		// ScrollView accepts only one direct child, so every section goes into listContainer.
		ScrollView refreshableView = (ScrollView) refreshScroll.getRefreshableView();
		refreshableView.addView(listContainer);

	}

	// 保存备注
	public void saveRemark() {
		// Starting from the unchanged string means a parse failure writes the original text back
		// as it was.
		String json = reportsStr;
		if (reportsStr != null && !reportsStr.equals("")) {
			try {
				JSONArray array = new JSONArray(reportsStr);
				for (int i = 0; i < array.length(); i++) {
					JSONObject record = array.getJSONObject(i);
					// Every record whose id equals recordId gets the remark; records with no id
					// are skipped, and a null recordId matches nothing.
					if (record.has("id")
							&& record.getString("id").equals(recordId)) {
						record.put("remark", remark);
					}
				}
				json = array.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Runs only when something is cached, so an empty cache is never written.
			saveReports(json);
		}
	}

	public void saveReports(String jsonStr) {
		// 将记录保存起来
		String key = storageKey();
		// commit writes synchronously on the calling thread.
		prefs.edit().putString(key, jsonStr).commit();
	}

	public void back(View view) {
		finish();
	}

	protected String storageKey() {
		String userName = BaseService.getCurrentUsername();
		// For a user "u1" the key is "u1_com.obdania.genebook.activity.GeneBookEcgListActivity".
		String key = userName + "_" + this.getClass().getName();
		return key;
	}

	LinearLayout detailLayout;
	TextView detailText;

	/**
	 * detailLayout must be set before this is called, because addView is called on it for every
	 * record.
	 */
	public void showReports(String reportsStr) {

		if (detailLayout != null) {
			detailLayout.removeAllViews();
		}

		JSONArray array = new JSONArray(reportsStr);

		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.getJSONObject(i);

			HeartRateRecord record = new HeartRateRecord(json);

			View recordView = createRecordView(record, detailLayout);
			detailLayout.addView(recordView);

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_xindian);
		inflater = getLayoutInflater();

		// getDimension returns pixels, which is why the text-size calls use unit 0.
		textSize = this.getResources().getDimension(R.dimen.thirdTextSize);

		AppContext appContext = (AppContext) getApplication();
		prefs = appContext.getUserPreferences();

		openIcon = getResources().getDrawable(R.drawable.group_open);
		closeIcon = getResources().getDrawable(R.drawable.group_close);

		// Bounds are set to each drawable's minimum size so it can be used with
		// setCompoundDrawables.
		openIcon.setBounds(0, 0, openIcon.getMinimumWidth(),
				openIcon.getMinimumHeight());
		closeIcon.setBounds(0, 0, closeIcon.getMinimumWidth(),
				closeIcon.getMinimumHeight());

		// initView must run before loadReports, because refreshReports uses refreshScroll and
		// listContainer.
		initView();
		loadReports();
	}

	public void selectRecord(View view) {
		// The tag must be a HeartRateRecord, which createRecordView sets; any other tag makes the
		// cast fail.
		HeartRateRecord tag = (HeartRateRecord) view.getTag();

		Intent intent = new Intent(this, GeneBookEcgShowActivity.class);
		intent.putExtra("id", tag.getId());
		// Passes the ten-character date as the detail screen's title.
		intent.putExtra("title", tag.getCreateTime().substring(0, 10));

		startActivity(intent);
	}

	public void skip(View view) {

		startActivity(new Intent(GeneBookEcgListActivity.this,
				GeneBookMoreHelpActivity.class));
	}
}
