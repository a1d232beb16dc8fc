/*
 * Lists ECG records for the selected date and handles the results that come back through the
 * ResultCallback methods. Today's list is cached in the user preferences under "ecgContent" with
 * "ecgDate". refreshData uses the cache when the selected date matches "ecgDate"; otherwise it
 * sends an OPERATE 1100 list request. Deleting goes through the dialog from onCreateDialog and an
 * OPERATE 1102 BooleanOperationTask. On success the record is dropped from the list and the cache
 * is rewritten. Month calendar data comes through QueryWebServiceTask.
 */
package com.obdania.genebook.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.SimpleRecord;
import com.obdania.genebook.service2.EcgService;
import com.obdania.genebook.task.BooleanOperationTask;
import com.obdania.genebook.task.ListLoadTask;
import com.obdania.genebook.task.QueryWebServiceTask;
import com.obdania.genebook.task.ResultCallback;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.util.HealthJsonCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeneBookEcgActivity extends GeneBookDataShowActivity implements View.OnClickListener ,
ResultCallback<SimpleRecord> {
	
	List<SimpleRecord> records = new ArrayList<SimpleRecord>();
	protected EcgListAdapter listAdapter;
	private SharedPreferences prefs;
	/**
	 * A single map reused by every task and never cleared, so keys from earlier requests stay in
	 * later ones.
	 */
	private Map<String,Object> requestParams = new HashMap<String,Object>();
	/** Id of the delete confirm dialog built in onCreateDialog. */
	int dialogId = 1;
	
	/**
	 * Caches the calendar only when the month of todayString is the current month.
	 */
	public void saveCalendarCache(Map<String, String> map) {
		String todayMonth = DateTimeUtil.getYearMonth(todayString);
		String currentMonth = DateTimeUtil.getYearMonth(DateTimeUtil.getCurrentDate());
		if (todayMonth.equals(currentMonth)) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("ecgCalendar", HealthJsonCodec.mapToJson(map));
			editor.putString("ecgCalendarDate", DateTimeUtil.getCurrentDate());
			editor.commit();
		}
	}
	
	@Override
	public void onClick(View v) {
	}
	
	
	@Override
	public void onBooleanResult(Boolean result) {
		int msgId;
		if (result) {
			Intent home = new Intent("index.data.change");
			this.sendBroadcast(home);
			// Drops the record that deleteRecord targeted through lastType, then rewrites today's
			// cache; handleResult gets 3 on success and 0 on failure.
			this.records.remove(lastType);
			saveRecords();
			msgId = 3;
		} else {
			msgId = 0;
		} 
		handleResult(msgId);
	}
	
	@Override
	public void onListResult(List<SimpleRecord> result) {
		// The list is refilled in place because the adapter holds this same list object.
		this.records.clear();
		this.records.addAll(result);
		saveRecords();
		onSaveFinished();
		refreshListView.h();
	}
	
	@Override
	public void onMessage(String message) {
		
	}
	
	@Override
	public void onMapListResult(List<Map<String, String>> result) {
		// A null or empty result becomes an empty map before the calendar refresh.
		if (result == null || result.size() == 0) {
			params = new HashMap<String, String>();
		} else {
			params = result.get(0);
		}
		refreshCalendar();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		refreshData();
	}
	
	@Override
	public void refreshData() {
		// prefs is assigned here, so saveRecords and saveCalendarCache depend on refreshData
		// having run first.
		prefs = ((AppContext)this.getApplication()).getUserPreferences();
		String contentDate = prefs.getString("ecgDate", "");
		listAdapter = new EcgListAdapter(this,this,records);
		listView.setAdapter(listAdapter);
		listView.setCacheColorHint(Color.parseColor("#00000000"));
		listView.setDivider(getResources().getDrawable(R.color.split2Color));
		listView.setDividerHeight(1);
		listView.setSelector(R.color.transparent);
		System.out.println("content = " + this.records.toString());
		listView.setOnItemClickListener(new EcgItemClickListener(this));
		listView.setOnItemLongClickListener(new EcgItemLongClickListener(this));
		
		// The cache is used only for the date it was saved for; an empty cached list still
		// triggers a request.
		if (selectedDate.equals(contentDate)) {
			String ecgContent = prefs.getString("ecgContent", "[]");
			// Appends to the current list without clearing it first.
			records.addAll(HealthJsonCodec.parseHeartRateList(ecgContent));
			if (records.size() == 0) {
				this.refreshListView.d(true);
				onDateChangedEmpty();
			} else {
				onSaveFinished();
			}
		} else {
			this.refreshListView.d(true);
			onDateChangedEmpty();
		}
	}
	
	public void openRecord(int position) {
		SimpleRecord record = this.records.get(position);
		Intent intent = new Intent(this, GeneBookEcgShowActivity.class);
		intent.putExtra("id", record.getId());
		intent.putExtra("title", DateUtil.formatDateMinute(record.getCreateTime()));
		this.startActivity(intent);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void loadCalendarData(String currentMonth) {
		// The date key holds the month; the wsdl key picks the ECG service address.
		QueryWebServiceTask queryTask = new QueryWebServiceTask<>(this);
		requestParams.put("date", currentMonth);
		requestParams.put("wsdl", EcgService.ecgServiceUrl);
		queryTask.execute(new Map[]{requestParams});
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onDateChangedEmpty() {
		ListLoadTask listTask = new ListLoadTask<>(this);
		requestParams.put("OPERATE", 1100);
		requestParams.put("today", this.selectedDate);
		listTask.execute(new Map[]{requestParams});
	}
	
	@Override
	public void onError(String error) {
		
	}
	
	@Override
	public void onSaveFinished() {
		listAdapter.notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	public void deleteRecord() {
		refreshListView.d(true);
		requestParams.put("OPERATE", 1102);
		BooleanOperationTask deleteTask = new BooleanOperationTask<>(this);
		// The position stored in lastType picks the record whose id is sent for deletion.
		String id = this.records.get(lastType).getId();
		requestParams.put("obj", id);
		deleteTask.execute(new Map[]{requestParams});
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Every dialog id builds the same delete confirmation.
		progressDialog2 = new AlertDialog.Builder(this,R.style.dialog)
		.setTitle(getResources().getString(R.string.xindianrecord))
		.setMessage(getResources().getString(R.string.isdelete))
		.setPositiveButton(getResources().getString(R.string.negative), new EcgDialogCancelListener(this) )
		.setNegativeButton(getResources().getString(R.string.positive), new EcgDialogConfirmListener(this)).create();
		return progressDialog2;
	}

	public void saveRecords() {
		// Only the current day's list is cached, stored together with that date.
		if (selectedDate.equals(DateTimeUtil.getCurrentDate())) {
			SharedPreferences.Editor editor = this.prefs.edit();
			editor.putString("ecgContent", HealthJsonCodec.heartRateListToJson(records));
			editor.putString("ecgDate", DateTimeUtil.getCurrentDate());
			editor.commit();
		}
	}
	
}
