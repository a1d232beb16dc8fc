/*
 * Shows the metabolomics report list, using a JSON array cached in prefs under getPageKey() when
 * it holds entries and otherwise starting HormonListLoadThread to fetch them. loadSavedHormons and
 * saveHormons use the same field mapping (hormonId→reportId, type→count, hormonReportDate→remark,
 * remark→tag, kind→unit), so a saved list reads back unchanged. showHormons redraws contentLayout
 * with one row per report, and each row stores its report as the tag of its itemLayout view.
 * selectRecord reads that tag back to open GeneBookHormonActivity for the tapped report.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.HormonReport;
import com.obdania.genebook.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class GeneBookHormonListActivity extends LongCanBaseActivity {
	private TextView titleText;// 标题内容
	/**
	 * Replaced by loadSavedHormons in initList, then read by clearCache and replaceHormonId.
	 */
	List<HormonReport> hormonList = new ArrayList<HormonReport>();
	Handler handler = new HormonListHandler(this);
	/**
	 * replaceHormonId looks for the first report whose id equals oldHormonId and sets that
	 * report's tag to newHormonId.
	 */
	String oldHormonId;
	String newHormonId;

	/**
	 * With no usable cache it calls initViews, which starts the loader thread and draws nothing
	 * itself; otherwise the cached list is drawn at once.
	 */
	private void initList() {
		hormonList = loadSavedHormons();
		if (hormonList.isEmpty()) {
			initViews();
		} else {
			showHormons(hormonList);
		}
	}

	/**
	 * 清除缓存
	 */
	final void clearCache() {
		// Writes "" under "hormon" plus each report id, so id "12" clears key "hormon12". The page
		// key that loadSavedHormons reads is left as it is.
		for (int i = 0; i < hormonList.size(); i++) {
			prefs.edit()
					.putString("hormon" + hormonList.get(i).getReportId(), "")
					.commit();
		}
	}

	/**
	 * 加载缓存数据
	 */
	final List<HormonReport> loadSavedHormons() {
		// saveHormons writes under this same key, so the two methods round-trip.
		String key = getPageKey();

		String cacheInfo = prefs.getString(key, "");

		List<HormonReport> reports;
		// An empty string means nothing is cached, so an empty list is returned and initList
		// starts a fresh load.
		if (cacheInfo.equals("")) {
			reports = new ArrayList<HormonReport>();
		} else {
			reports = new ArrayList<HormonReport>();
			try {
				JSONArray hormonArray = new JSONArray(cacheInfo);

				for (int j = 0; j < hormonArray.length(); ++j) {
					JSONObject item = hormonArray.getJSONObject(j);
					HormonReport hormonReport = new HormonReport();
					hormonReport.setReportId(JsonUtils.getStringOrEmpty(item,
							"hormonId"));
					// The integer "type" becomes count, and createItemView picks the display name
					// from it.
					hormonReport.setCount(JsonUtils.getIntSafe(item, "type"));
					hormonReport.setRemark(JsonUtils.getStringOrEmpty(item,
							"hormonReportDate"));
					hormonReport.setTag(JsonUtils.getStringOrEmpty(item,
							"remark"));
					hormonReport.setUnit(JsonUtils.getStringOrEmpty(item, "kind"));
					// A single entry with an empty "kind" discards the whole cache by returning an
					// empty list, which makes initList reload.
					if (JsonUtils.getStringOrEmpty(item, "kind").equals("")) {
						return new ArrayList<HormonReport>();
					}
					reports.add(hormonReport);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return reports;
	}

	/**
	 * 创建条目视图
	 */
	public View createItemView(HormonReport item) {
		View view = LayoutInflater.from(GeneBookHormonListActivity.this)
				.inflate(R.layout.genebook_tijian_item, null);
		View itemLayout = view.findViewById(R.id.itemLayout);
		ImageView iconImage = (ImageView) view.findViewById(R.id.icon);
		iconImage.setImageResource(R.drawable.he_er_meng_list);
		TextView nameText = (TextView) view.findViewById(R.id.nameText);
		TextView timeText = (TextView) view.findViewById(R.id.timeText);
		EditText emarkText = (EditText) view.findViewById(R.id.emarkText);
		ImageView commitImage = (ImageView) view.findViewById(R.id.commitImage);
		// The submit icon starts hidden and is handed to the focus listener together with the
		// underline.
		commitImage.setVisibility(View.INVISIBLE);

		LinearLayout underLine = (LinearLayout) view
				.findViewById(R.id.underLine);

		emarkText
				.setOnFocusChangeListener(new SearchFieldFocusListener(this,
						underLine, commitImage));
		commitImage.setOnClickListener(new ListSubmitClickListener(this,
				view, emarkText, item));
		emarkText.setText(item.getTag());
		Log.v("name","name"+item.getUnit());
		
		String name = "";

		// Picks the name from count and unit: count 2 with unit "1" gives 氨基酸, count 3 with unit
		// "2" gives 人体25-羟基维生素D, and any unmatched pair falls back to 人体荷尔蒙.
		if (item.getCount() == 2) {

			if (item.getUnit().equals("1")) {
				name = "氨基酸";
			} else if (item.getUnit().equals("2")) {
				name = "人体同型半胱氨酸";
			} else {
				name = "人体荷尔蒙";
			}
		} else if (item.getCount() == 3) {
			if (item.getUnit().equals("2")) {
				name = "人体25-羟基维生素D";
			} else if (item.getUnit().equals("1")) {
				name = "人体维生素";
			} else {
				name = "人体荷尔蒙";
			}
		} else {
			name = "人体荷尔蒙";
		}

		nameText.setText(name);
		timeText.setText(item.getRemark());
		// selectRecord casts the clicked view's tag back to HormonReport, so the tag must be set
		// on this view.
		itemLayout.setTag(item);

		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		return view;
	}

	/**
	 * 保存荷尔蒙列表
	 */
	public void saveHormons(List<HormonReport> reports) {
		// Serializes the whole list and replaces the cached page entry; commit() writes
		// synchronously.
		JSONArray hormonArray = new JSONArray();
		for (HormonReport x : reports) {
			JSONObject item = new JSONObject();
			item.put("hormonId", x.getReportId());
			item.put("type", x.getCount());
			item.put("hormonReportDate", x.getRemark());
			item.put("remark", x.getTag());
			item.put("kind", x.getUnit());
			hormonArray.put(item);
		}
		String key = getPageKey();
		prefs.edit().putString(key, hormonArray.toString()).commit();
	}

	@Override
	protected void initViews() {
		HormonListLoadThread hormonListLoadThread = new HormonListLoadThread(
				GeneBookHormonListActivity.this);
		hormonListLoadThread.start();
	}

	/**
	 * 填充内容
	 */
	public void showHormons(List<HormonReport> hormonReports) {
		// Clearing first keeps repeated calls from adding duplicate rows; an empty list shows
		// emptyText instead.
		contentLayout.removeAllViews();
		if (hormonReports.isEmpty()) {
			contentLayout.addView(emptyText);
		} else {
			for (HormonReport x : hormonReports) {
				View view = createItemView(x);
				contentLayout.addView(view);
			}
		}

	}

	/**
	 * Only the first matching report changes, and the full list is saved even when no id matches.
	 */
	public void replaceHormonId() {
		for (int i = 0; i < hormonList.size(); i++) {
			if (hormonList.get(i).getReportId().equals(oldHormonId)) {
				hormonList.get(i).setTag(newHormonId);
				break;
			}
		}
		saveHormons(hormonList);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_examination);
		titleText = (TextView) findViewById(R.id.titleName);
		titleText.setText("代谢组学");
		// Runs before initList, whose showHormons draws into contentLayout.
		initContentView();

		initList();
	}

	/**
	 * 点击查看结果
	 */
	public void selectRecord(View v) {
		HormonReport hormonReport = (HormonReport) v.getTag();

		Intent intent = new Intent(GeneBookHormonListActivity.this,
				GeneBookHormonActivity.class);
		intent.putExtra("hormonId", hormonReport.getReportId());
		intent.putExtra("type", hormonReport.getCount());
		intent.putExtra("kind", hormonReport.getUnit());
		startActivity(intent);

	}
}
