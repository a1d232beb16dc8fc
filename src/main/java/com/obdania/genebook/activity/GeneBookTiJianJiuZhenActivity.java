/*
 * Shows medical check-up and visit records grouped by month, with keyword search, adding, deleting
 * and remark editing. The month-list JSON is kept in reportsJson and cached in per-user
 * preferences under cacheKey. loadReports either renders the cache or starts ReportFetchThread;
 * thread results come back through the handler, and methods such as renderReports,
 * showSearchResults and showRecords redraw the page. Listener objects receive the activity and
 * share its fields: recordList names the layout to redraw, itemId and remark hold a pending remark
 * edit, and dataLoaded tells search results apart from the month view.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.service2.ReportService2;
import com.obdania.genebook.tijianjiuzhen.vo.MedicalReport;
import com.obdania.genebook.tijianjiuzhen.vo.ReportDateList;
import com.obdania.genebook.view.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

/**
 * 体检就诊记录：按月份分组显示，可搜索、添加、删除记录和修改备注
 */
public class GeneBookTiJianJiuZhenActivity extends GeneBookAbstrackActivity {

	/**
	 * 搜索的报告类型：本页的月份列表都是 Style2 报告
	 */
	private static final String SEARCH_TYPE = "2";
	/**
	 * 添加就诊记录的请求码
	 */
	private static final int REQUEST_ADD = 1;
	/**
	 * 查看报告的请求码
	 */
	private static final int REQUEST_REPORT = 2;

	/**
	 * 处理各线程的结果, arg1 区分操作
	 */
	Handler handler = new TiJianJiuZhenReportHandler(this);
	SharedPreferences prefs;
	/**
	 * 年月列表的 JSON, 取自服务器或缓存
	 */
	String reportsJson;
	/**
	 * 当前操作的月份记录布局和月份标题, 由月份点击、长按记录时指定
	 */
	LinearLayout recordList;
	TextView hintView;
	Drawable openIcon;
	Drawable closeIcon;
	/**
	 * true 表示正在显示搜索结果
	 */
	boolean dataLoaded = false;
	/**
	 * 正在修改备注的记录 id 和新备注
	 */
	String itemId;
	String remark;

	private PullToRefreshScrollView refreshScroll;
	private LinearLayout listContainer;
	private EditText searchText;
	private LayoutInflater inflater;
	private String keyword = "";
	private LinearLayout.LayoutParams matchParams = new LinearLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

	/**
	 * 缓存键: 用户名加类名
	 */
	final String cacheKey() {
		// getClass gives the runtime class, so user "u1" caches under
		// "u1_com.obdania.genebook.activity.GeneBookTiJianJiuZhenActivity", and a subclass would
		// get its own key.
		return BaseService.getCurrentUsername() + "_" + this.getClass().getName();
	}

	/**
	 * 保存年月列表, 在取数线程中调用
	 */
	final void saveCache(String json) {
		// commit writes synchronously, which fits a worker thread. Storing "" makes loadReports
		// and renderReports treat the cache as empty.
		prefs.edit().putString(cacheKey(), json).commit();
	}

	/**
	 * 启动线程重新读取年月列表
	 */
	final void fetchReports() {
		new ReportFetchThread(this).start();
	}

	/**
	 * 按关键字搜索记录, 在工作线程中调用; 返回服务器结果, 失败时为 null
	 */
	final String getSearchKeyword() {
		return ReportService2.searchReportByKeyword(SEARCH_TYPE, keyword);
	}

	/**
	 * 用年月列表重画页面; 取数失败 (reportsJson 为 null) 时显示缓存
	 */
	final void renderReports() {
		// The pull-to-refresh indicator is ended on every render, including the first render from
		// loadReports, where no refresh was started.
		refreshScroll.onRefreshComplete();
		dataLoaded = false;
		listContainer.removeAllViews();
		// A null value after a failed fetch falls back to the cache; a missing cache gives "",
		// which leads to the empty hint below.
		if (reportsJson == null) {
			reportsJson = prefs.getString(cacheKey(), "");
		}
		if (reportsJson.equals("")) {
			showEmptyHint(listContainer, "您还没有数据");
			return;
		}
		try {
			ReportDateList dateList = new ReportDateList(reportsJson);
			Map<String, ArrayList<MedicalReport>> groups = dateList.getGroups();
			// Months appear in the order getDates returns them. A date with no group entry gives
			// null, which createMonthView shows as a collapsed month.
			for (String date : dateList.getDates()) {
				listContainer.addView(createMonthView(date, groups.get(date)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Months added before the parse error stay on screen, and the hint is appended below
			// them.
			showEmptyHint(listContainer, "您还没有数据");
		}
	}

	/**
	 * 显示一个月份的记录 (月份查询或删除后的刷新结果), 画在 recordList 中
	 */
	final void showSearchResults(String recordsJson) {
		// recordList must already point at a layout; the listener that set it decides which month
		// or result list gets redrawn.
		recordList.removeAllViews();
		for (MedicalReport report : parseRecords(recordsJson)) {
			recordList.addView(createRecordView(report, recordList));
		}
	}

	/**
	 * 显示搜索结果, 替换月份列表
	 */
	final void showRecords(String recordsJson) {
		listContainer.removeAllViews();
		LinearLayout resultLayout = new LinearLayout(this);
		resultLayout.setOrientation(LinearLayout.VERTICAL);
		listContainer.addView(resultLayout);
		// recordList now points at the result layout, so a later delete or redraw lands inside the
		// search results.
		recordList = resultLayout;
		List<MedicalReport> records = parseRecords(recordsJson);
		if (records.isEmpty()) {
			showEmptyHint(resultLayout, "没有找到相关记录");
		}
		for (MedicalReport report : records) {
			resultLayout.addView(createRecordView(report, resultLayout));
		}
	}

	/**
	 * 备注保存成功后, 把新备注写进缓存的年月列表
	 */
	final void applyRemark() {
		// Works on the cached text rather than on reportsJson, so a missing cache leaves both
		// unchanged.
		String cached = prefs.getString(cacheKey(), "");
		if (cached.equals("")) {
			return;
		}
		try {
			JSONArray groups = new JSONArray(cached);
			for (int i = 0; i < groups.length(); i++) {
				JSONObject group = groups.getJSONObject(i);
				// getString returns the list as JSON text, which is parsed again; the text "null"
				// covers a group whose list is JSON null.
				String listJson = group.has("list") ? group.getString("list") : "";
				if (listJson.equals("") || listJson.equals("null")) {
					continue;
				}
				JSONArray list = new JSONArray(listJson);
				for (int j = 0; j < list.length(); j++) {
					JSONObject record = list.getJSONObject(j);
					// Every record whose id equals itemId gets the new remark. For example, itemId
					// "7" and remark "fasting" turn {"id":"7","remark":"old"} into
					// {"id":"7","remark":"fasting"}.
					if (record.has("id") && record.getString("id").equals(itemId)) {
						// json-lib's put adds to a key that is there: drop it first
						record.remove("remark");
						record.put("remark", remark);
					}
				}
				// Each group's list is written back as an array, even when no record matched,
				// replacing any text form it had.
				group.remove("list");
				group.put("list", list);
			}
			// Afterwards reportsJson and the cache hold the same text. A parse error leaves both
			// unchanged.
			reportsJson = groups.toString();
			saveCache(reportsJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除确认对话框, 标题为记录所在的月份
	 */
	final Dialog createDeleteDialog(String id, String month) {
		// The delete listener receives the record id and the month title. The text size is applied
		// to the built dialog before it is returned for showing.
		AlertDialog deleteDialog = new AlertDialog.Builder(this)
				.setTitle(month)
				.setMessage(R.string.isdelete)
				.setPositiveButton(R.string.positive,
						new ConfirmDeleteListener(this, id, month))
				.setNegativeButton(R.string.negative,
						new CancelDeleteListener(this)).create();
		((AppContext) getApplication()).setDialogTextSize(deleteDialog,
				firstTextSize);
		return deleteDialog;
	}

	/**
	 * 解析记录列表, 格式错误时返回已读出的部分
	 */
	private List<MedicalReport> parseRecords(String recordsJson) {
		List<MedicalReport> records = new ArrayList<MedicalReport>();
		// null, "" and the text "null" all give an empty list.
		if (recordsJson == null || recordsJson.equals("")
				|| recordsJson.equals("null")) {
			return records;
		}
		try {
			JSONArray array = new JSONArray(recordsJson);
			for (int i = 0; i < array.length(); i++) {
				records.add(new MedicalReport(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Records read before a parse error are kept in the returned list.
		return records;
	}

	// 创建月份标题及其下的记录
	private View createMonthView(String month, List<MedicalReport> records) {
		View titleView = inflater.inflate(R.layout.genebook_jiuzhen_title, null);
		// false: 没有在加载; MonthToggleListener 读这个标记
		titleView.setTag(false);
		TextView monthText = (TextView) titleView.findViewById(R.id.monthMessText);
		LinearLayout monthLayout = (LinearLayout) titleView
				.findViewById(R.id.titleLayout);
		LinearLayout reportLayout = (LinearLayout) titleView
				.findViewById(R.id.monthReportLayout);
		monthLayout.setOnClickListener(new MonthToggleListener(this,
				reportLayout, monthText, monthLayout, month));
		monthText.setText(month);
		// A month with records starts expanded with the open icon. A month without records hides
		// its record layout and shows the closed icon.
		if (records != null && !records.isEmpty()) {
			monthText.setCompoundDrawables(openIcon, null, null, null);
			for (MedicalReport record : records) {
				reportLayout.addView(createRecordView(record, reportLayout));
			}
		} else {
			monthText.setCompoundDrawables(closeIcon, null, null, null);
			reportLayout.setVisibility(View.GONE);
		}
		return titleView;
	}

	// 创建一条记录
	private View createRecordView(MedicalReport record, LinearLayout parent) {
		View itemView = inflater.inflate(R.layout.genebook_tijian_item, null);
		View itemLayout = itemView.findViewById(R.id.itemLayout);
		ImageView iconImage = (ImageView) itemView.findViewById(R.id.icon);
		// Only type VALUE_ONE gets the check-up icon; every other type gets the visit icon.
		if (record.getType() == MedicalReport.VALUE_ONE) {
			iconImage.setImageResource(R.drawable.home_tijian);
		} else {
			iconImage.setImageResource(R.drawable.home_jiuzhen);
		}
		TextView nameText = (TextView) itemView.findViewById(R.id.nameText);
		TextView timeText = (TextView) itemView.findViewById(R.id.timeText);
		EditText remarkText = (EditText) itemView.findViewById(R.id.emarkText);
		ImageView commitImage = (ImageView) itemView
				.findViewById(R.id.commitImage);
		commitImage.setVisibility(View.INVISIBLE);
		LinearLayout underLine = (LinearLayout) itemView
				.findViewById(R.id.underLine);

		// 点击由布局的 onClick (selectRecord) 处理, 记录放在 tag 中
		itemLayout.setTag(record);
		// parent is the layout this row sits in, either a month's record layout or the search
		// result layout.
		itemLayout.setOnLongClickListener(new RecordLongClickListener(this,
				parent, record));
		remarkText.setOnFocusChangeListener(new RemarkFocusListener(this,
				underLine, commitImage));
		commitImage.setOnClickListener(new RemarkCommitListener(this,
				itemView, remarkText, record));

		nameText.setText(record.getTitle());
		timeText.setText(record.getMedicalTime());
		remarkText.setText(record.getRemark());
		itemView.setFocusable(true);
		itemView.setFocusableInTouchMode(true);
		return itemView;
	}

	// 显示空的提示
	private void showEmptyHint(LinearLayout layout, String hint) {
		TextView emptyText = new TextView(this);
		emptyText.setText(hint);
		emptyText.setTextSize(16);
		emptyText.setGravity(Gravity.CENTER);
		emptyText.setPadding(0, 5, 0, 25);
		layout.addView(emptyText);
	}

	/**
	 * A ScrollView holds one direct child, so all month and result views go into listContainer
	 * rather than into the scroll view itself.
	 */
	private void initView() {
		refreshScroll = (PullToRefreshScrollView) findViewById(R.id.refreshContent);
		refreshScroll.setOnRefreshListener(new RefreshListener(this));
		listContainer = new LinearLayout(this);
		listContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		listContainer.setLayoutParams(matchParams);
		listContainer.setOrientation(LinearLayout.VERTICAL);
		ScrollView refreshableView = (ScrollView) refreshScroll
				.getRefreshableView();
		refreshableView.addView(listContainer);
		searchText = (EditText) findViewById(R.id.searchText);
	}

	/**
	 * 先显示缓存, 没有缓存时从服务器读取
	 */
	private void loadReports() {
		// A cached list is shown at once without a server request; only an empty cache triggers a
		// fetch.
		reportsJson = prefs.getString(cacheKey(), "");
		if (reportsJson.equals("")) {
			fetchReports();
		} else {
			renderReports();
		}
	}

	/**
	 * 打开一条记录的报告
	 */
	public void selectRecord(View view) {
		// The record is passed through AppContext, not the Intent, and the report page reads it
		// back with getCurrentReport.
		MedicalReport record = (MedicalReport) view.getTag();
		((AppContext) getApplication()).setCurrentReport(record);
		Intent intent = new Intent(this, GeneBookTijianReportActivity.class);
		startActivityForResult(intent, REQUEST_REPORT);
	}

	/**
	 * 搜索; 关键字为空时回到月份列表
	 */
	public void search(View view) {
		// Trimming makes an entry of only spaces count as empty, which returns to the month list.
		keyword = searchText.getText().toString().trim();
		if (keyword.equals("")) {
			renderReports();
		} else {
			// The flag is set before the thread starts, so it is already true when the results
			// arrive.
			dataLoaded = true;
			new SearchThread(this).start();
		}
	}

	/**
	 * 添加就诊记录
	 */
	@Override
	public void add(View view) {
		Intent intent = new Intent(this, GeneBookJiuzhenAddActivity.class);
		startActivityForResult(intent, REQUEST_ADD);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 添加或修改了记录: 清掉缓存, 重新读取
		if (resultCode == Activity.RESULT_OK) {
			// requestCode is not checked, so an OK result from either the add page or the report
			// page clears the cache. If the fetch then fails, renderReports finds "" and shows the
			// empty hint.
			saveCache("");
			fetchReports();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_tijian_jiuzhen);
		inflater = getLayoutInflater();
		prefs = ((AppContext) getApplication()).getUserPreferences();

		openIcon = getResources().getDrawable(R.drawable.group_open);
		closeIcon = getResources().getDrawable(R.drawable.group_close);
		// setCompoundDrawables draws a drawable at its own bounds
		openIcon.setBounds(0, 0, openIcon.getMinimumWidth(),
				openIcon.getMinimumHeight());
		closeIcon.setBounds(0, 0, closeIcon.getMinimumWidth(),
				closeIcon.getMinimumHeight());

		// initView must run first, because renderReports uses refreshScroll and listContainer.
		initView();
		loadReports();
	}
}
