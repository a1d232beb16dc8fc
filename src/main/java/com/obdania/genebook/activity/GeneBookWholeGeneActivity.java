/*
 * Lists gene records, caching them as JSON in prefs under getPageKey(). On create, the cache is
 * shown if it is non-empty; otherwise initViews fetches with operation 1501. onListResult replaces
 * records and saves them, or falls back to the cache when the list is null. Each row shows name,
 * time and an editable remark. applyRemark writes newRemark onto the record matching
 * targetRecordId and saves the list, so both fields must be set before it runs.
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
import com.obdania.genebook.pojo.GeneInfo;
import com.obdania.genebook.task.ListLoadTask;
import com.obdania.genebook.task.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

public class GeneBookWholeGeneActivity extends LongCanBaseActivity implements ResultCallback<GeneInfo> {

	private List<GeneInfo> records = new ArrayList<GeneInfo>();

	public void selectRecord(View view) {

	}

	private void loadRecords() {
		// An empty cache, including one that failed to parse, triggers a server fetch instead of
		// showing an empty list.
		records = readCachedRecords();
		if (records.isEmpty()) {
			initViews();
		} else {
			showRecords(records);
		}
	}

	private List<GeneInfo> readCachedRecords() {
		String key = getPageKey();
		String value = prefs.getString(key, "");
		List<GeneInfo> list = null;
		// An empty stored value gives an empty list. On a parse error, the records read before the
		// failing entry are kept.
		if (value.equals("")) {
			list = new ArrayList<GeneInfo>();
		} else {
			list = new ArrayList<GeneInfo>();
			try {
				JSONArray array = new JSONArray(value);
				for (int i = 0; i < array.length(); i++) {
					JSONObject fo = array.getJSONObject(i);
					GeneInfo record = new GeneInfo(getJsonString(fo, "id"), getJsonString(fo, "name"), getJsonString(
							fo, "time"), getJsonString(fo, "remark"));
					list.add(record);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Writes the same four keys readCachedRecords reads, keeping list order and replacing the
	 * whole cached value.
	 */
	public void saveRecords(List<GeneInfo> records) {
		JSONArray array = new JSONArray();
		for (GeneInfo record : records) {
			JSONObject fo = new JSONObject();
			fo.put("id", record.getId());
			fo.put("name", record.getName());
			fo.put("time", record.getTime());
			fo.put("remark", record.getRemark());
			array.put(fo);
		}

		String key = getPageKey();
		prefs.edit().putString(key, array.toString()).commit();
	}

	public void showRecords(List<GeneInfo> records) {
		// Removing all views first also detaches emptyText, so it can be added again on a later
		// call.
		contentLayout.removeAllViews();
		if (records.isEmpty()) {
			contentLayout.addView(emptyText);
		} else {
			for (GeneInfo record : records) {
				contentLayout.addView(createItemView(record));
			}
		}
	}

	public View createItemView(GeneInfo record) {
		View v = LayoutInflater.from(this).inflate(R.layout.genebook_tijian_item, null);
		View itemLayout = v.findViewById(R.id.itemLayout);
		TextView nameText = (TextView) v.findViewById(R.id.nameText);
		TextView timeText = (TextView) v.findViewById(R.id.timeText);
		EditText remarkText = (EditText) v.findViewById(R.id.emarkText);
		ImageView commitImage = (ImageView) v.findViewById(R.id.commitImage);
		// The commit icon starts hidden; its click listener receives the row, the remark field and
		// the record.
		commitImage.setVisibility(View.INVISIBLE);
		LinearLayout underLine = (LinearLayout) v.findViewById(R.id.underLine);

		itemLayout.setOnClickListener(new WholeGeneOpenClickListener(this, record));
		remarkText.setOnFocusChangeListener(new WholeGeneFocusListener(this, underLine, commitImage));
		commitImage.setOnClickListener(new WholeGeneSearchClickListener(this, v, remarkText, record));

		remarkText.setText(record.getRemark());
		nameText.setText(record.getName());
		timeText.setText(record.getTime());
		// The record is tagged on the row so click handlers can reach it.
		itemLayout.setTag(record);
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);

		return v;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_wholegene);

		initContentView();
		loadRecords();
	}

	@Override
	public void onBooleanResult(Boolean result) {

	}

	@Override
	public void onListResult(List<GeneInfo> list) {
		refreshScrollView.onRefreshComplete();
		// Cleared before both branches, so a null list means the cache is reread and shown in
		// place of the current list.
		records.clear();
		if (list == null) {
			records = readCachedRecords();
		} else {
			records.addAll(list);
			saveRecords(records);
		}
		showRecords(records);
	}

	@Override
	protected void initViews() {
		ListLoadTask<GeneInfo> task = new ListLoadTask<GeneInfo>(this);
		// A fresh map is built on each call, carrying only operation 1501.
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("OPERATE", 1501);
		task.execute(new Map[] { paramMap });
	}

	@Override
	public void onMessage(String message) {
		
	}

	@Override
	public void onMapListResult(List<Map<String, String>> list) {
		
	}

	String targetRecordId;
	String newRemark;
	public void applyRemark() {
		// Every record whose id matches is updated, including duplicates. The list is saved even
		// when nothing matched.
		for (int i = 0; i < records.size(); i++) {
			if (records.get(i).getId().equals(targetRecordId)) {
				records.get(i).setRemark(newRemark);
			}
		}
		saveRecords(records);
	}

	@Override
	public void onError(String result) {
		
	}

	/**
	 * The handler receives this activity.
	 */
	protected Handler handler = new SaveResultHandler(this);

}
