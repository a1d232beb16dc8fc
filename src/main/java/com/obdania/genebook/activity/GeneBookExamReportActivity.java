/*
 * Lists the user's exam records, each with an editable remark. loadRecords parses the JSON cached
 * under the page key into ExamItem objects. If there is no cache, initViews starts ListLoadTask
 * with OPERATE 1201, and the task's list arrives in onListResult. A new list is saved, and
 * fillDefaults then blanks that record's cached value for every title in
 * GeneBookExamDetailReportActivity; a null list falls back to the cache. When saved, each
 * ExamItem's name, reference, result, remark and advice become the JSON fields id, hospital, time,
 * remark and dataFlag, and readRecords reverses this.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.report.ExamItem;
import com.obdania.genebook.task.ListLoadTask;
import com.obdania.genebook.task.ResultCallback;
import com.obdania.genebook.view.GeneMarqueeTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

//检验信息主页
public class GeneBookExamReportActivity extends LongCanBaseActivity
		implements ResultCallback<ExamItem> {

	/**
	 * Null means nothing is cached or loaded; showRecords shows emptyText when this is null or
	 * empty.
	 */
	private List<ExamItem> records = null;
	String newRemark;
	protected Handler handler = new ReportSaveHandler(this);

	private LinearLayout loadingLayout; // 加载提示层
	String recordId;

	// 读取记录
	private void loadRecords() {
		records = readRecords();
		if (records == null) {
			this.initViews();
		} else {
			showRecords();
		}
	}

	// 读取记录
	private List<ExamItem> readRecords() {
		String key = this.getPageKey();
		String recordJson = prefs.getString(key, "");
		// Only an empty string counts as no cache; a cached "[]" gives an empty list, which is
		// shown as empty without a fetch.
		if (recordJson.equals("")) {
			return null;
		} else {

			List<ExamItem> records = new ArrayList<ExamItem>();
			try {
				JSONArray array = new JSONArray(recordJson);
				for (int i = 0; i < array.length(); i++) {
					JSONObject recordJson1 = array.getJSONObject(i);
					// Each of the five keys must be present; a missing one throws, and the records
					// parsed before it are kept.
					ExamItem record = new ExamItem(
							recordJson1.getString("id"), recordJson1
									.getString("hospital"), recordJson1
									.getString("time"), recordJson1
									.getString("remark"), recordJson1
									.getString("dataFlag"));

					records.add(record);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return records;
		}
	}

	// 创建记录视图
	public View createRecordView(ExamItem report) {
		View reportView = LayoutInflater.from(this).inflate(
				R.layout.genebook_report_item, null);
		View layout = reportView.findViewById(R.id.itemLayout);
		ImageView icon = ((ImageView) reportView.findViewById(R.id.icon));
		icon.setImageResource(R.drawable.examicon);
		GeneMarqueeTextView nameText = (GeneMarqueeTextView) reportView
				.findViewById(R.id.nameText);
		GeneMarqueeTextView timeText = (GeneMarqueeTextView) reportView
				.findViewById(R.id.timeText);
		TextView demo = (TextView) reportView.findViewById(R.id.demo);

		EditText remarkText = (EditText) reportView
				.findViewById(R.id.emarkText);
		ImageView commitImage = (ImageView) reportView
				.findViewById(R.id.commitImage);
		commitImage.setVisibility(View.INVISIBLE);
		LinearLayout underLine = (LinearLayout) reportView
				.findViewById(R.id.underLine);

		// Only items with a result can be clicked to open the detail; the others show the demo
		// label.
		if (report.hasResult()) {
			demo.setVisibility(View.GONE);
			layout.setOnClickListener(new OpenDetailClickListener(this, report));
		} else {
			demo.setVisibility(View.VISIBLE);
		}
		// The commit image starts invisible and is handed to the focus listener, along with the
		// underline.
		remarkText.setOnFocusChangeListener(new FocusHighlightListener(this,
				underLine, commitImage));
		commitImage.setOnClickListener(new SaveClickListener(this, remarkText,
				report));
		remarkText.setText(report.getRemark());
		nameText.setText(report.getReference());
		timeText.setText(report.getResult());
		return reportView;
	}

	@Override
	public void onBooleanResult(Boolean result) {
	}

	// 处理简单查询返回结果
	@Override
	public void onListResult(List<ExamItem> records) {
		refreshScrollView.onRefreshComplete();
		// A null list falls back to the cache, which can itself be null and then shows the empty
		// text.
		if (records == null) {
			this.records = readRecords();
		} else {
			this.records = records;

			// 保存记录并填充默认的缓存值
			this.saveRecords();
			// This overwrites every record's cached section values with "". For example, 2 records
			// times (5 + 5) titles gives 20 separate commits.
			this.fillDefaults();
		}
		showRecords();
	}

	// 读取云端记录(在readRecords() 为空时调用)
	@Override
	protected void initViews() {

		ListLoadTask<ExamItem> listLoadTask = new ListLoadTask<ExamItem>(this);
		Map<String, Object> paramMap = new HashMap<String, Object>();
		// Operation code 1201 is the only parameter sent to the load task.
		paramMap.put("OPERATE", 1201);
		listLoadTask.execute(new Map[] { paramMap });

	}

	@Override
	public void onMessage(String msg) {
	}

	@Override
	public void onMapListResult(List<Map<String, String>> listMap) {
	}

	// 保存记录
	public void saveRecords() {
		JSONArray array = new JSONArray();
		for (ExamItem report : records) {
			JSONObject recordJson = new JSONObject();
			// The id field is written from getName, and readRecords passes it back as the first
			// constructor argument.
			recordJson.put("id", report.getName());
			recordJson.put("hospital", report.getReference());
			recordJson.put("time", report.getResult());
			recordJson.put("remark", report.getRemark());
			recordJson.put("dataFlag", report.getAdvice());

			array.put(recordJson);
		}
		// 将记录保存起来
		String key = this.getPageKey();
		prefs.edit().putString(key, array.toString()).commit();
	}

	@Override
	public void onError(String error) {
	}

	// 使用空的内容填充默认的设置
	public void fillDefaults() {
		for (int i = 0; i < GeneBookExamDetailReportActivity.sectionTitles.length; i++) {
			for (int j = 0; j < records.size(); j++) {
				prefs.edit()
						.putString(
								records.get(j).getName()
										+ "_"
										+ GeneBookExamDetailReportActivity.sectionTitles[i],
								"").commit();
			}

		}
		for (int i = 0; i < GeneBookExamDetailReportActivity.itemNames.length; i++) {
			for (int j = 0; j < records.size(); j++) {
				prefs.edit()
						.putString(
								records.get(j).getName()
										+ "_"
										+ GeneBookExamDetailReportActivity.itemNames[i],
								"").commit();
			}

		}

	}

	public void applyRemark() {
		// Every record whose name equals recordId gets newRemark, and then the whole list is saved
		// again.
		for (int i = 0; i < records.size(); i++) {
			if (records.get(i).getName().equals(recordId)) {
				records.get(i).setRemark(newRemark);
			}
		}

		this.saveRecords();
	}

	// 显示记录
	public void showRecords() {
		loadingLayout.setVisibility(View.GONE);
		// Clearing before the rebuild keeps repeated calls from duplicating rows.
		contentLayout.removeAllViews();
		if (records == null || records.isEmpty()) {
			contentLayout.addView(emptyText);

		} else {
			for (ExamItem record : records) {
				View view = createRecordView(record);
				contentLayout.addView(view);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_examination);

		loadingLayout = (LinearLayout) this.findViewById(R.id.homeLoadingBg);
		loadingLayout.setClickable(true);
		// The content view is set up before loadRecords, because showRecords adds to
		// contentLayout.
		initContentView();
		this.loadRecords();
	}

}
