/*
 * Edits an existing reminder or creates a new one. onCreate opens a SharedPreferences file chosen
 * by AlarmService.username. When an alarmId extra is present, it Base64-decodes the string stored
 * under that key and deserializes a MyAlarmPjo to fill the time list, date range and note;
 * otherwise it shows three default reminder times and today's date. save() serializes a new
 * MyAlarmPjo built from the current views and adapter.alarms, stores it under the existing id or a
 * fresh millisecond timestamp, broadcasts android.intent.action.EDIT and returns the id as the
 * activity result. save depends on alarmPrefs, alarmId and adapter being set by onCreate.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.activity.manager.ActivityStack;
import com.obdania.genebook.pojo.MyAlarmPjo;
import com.obdania.genebook.service.AlarmService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kobjects.base64.Base64;

public class GeneBookAddAlarmActivity extends GeneBookAbstrackActivity {
	Dialog dialog2;
	/** 时间选择对话框 (TimePickerClickListener) */
	Dialog timePickerDialog;
	TextView startDateView, endDateView,titleView;
	Button addTimeButton;
	AlarmListAdapter adapter;
	ListView alarmListView;
	EditText markEdit;
	SharedPreferences alarmPrefs;
	/**
	 * Captured once when the activity is constructed; showTodayDates reads the date from it.
	 */
	Calendar calendar = Calendar.getInstance();
	MyAlarmPjo alarm;
	/**
	 * These initial values are replaced in onCreate by the intent extras, which may be null, so
	 * every later test checks for both null and empty.
	 */
	String alarmId="",position="0";

	/**
	 * 格式化成2位的字符串
	 */
	private String formatTwoDigits(int i) {
		// Pads by string length: 7 gives "07" and 12 stays "12"; -1 already has length 2, so it is
		// returned as "-1".
		if (("" + i).length() == 1) {
			return "0" + i;
		}
		return "" + i;
	}
	
	
	private void showTodayDates() {
		// Calendar months are zero-based, hence the +1. Month and day are not zero-padded, so the
		// fifth day of month index 2 shows as "-3-5". Start and end get the same text.
		startDateView.setText(new StringBuilder().append(calendar.get(Calendar.YEAR)).append("-")
				.append(calendar.get(Calendar.MONTH) + 1).append("-").append(calendar.get(Calendar.DAY_OF_MONTH)));
		endDateView.setText(new StringBuilder().append(calendar.get(Calendar.YEAR)).append("-")
				.append(calendar.get(Calendar.MONTH) + 1).append("-").append(calendar.get(Calendar.DAY_OF_MONTH)));
	}

	/**
	 * Each row is a map with keys alarm_title and alarm_edit, preset to 08:00, 12:00 and 18:00, in
	 * that order.
	 */
	public List<Map<String, Object>> buildDefaultAlarmList() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("alarm_title", getResources().getString(R.string.one));
		map1.put("alarm_edit", "08:00");
		list.add(map1);
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("alarm_title", getResources().getString(R.string.two));
		map2.put("alarm_edit", "12:00");
		list.add(map2);
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("alarm_title", getResources().getString(R.string.three));
		map3.put("alarm_edit", "18:00");
		list.add(map3);
		return list;
	}

	@Override
	public void do3ButtonAction(View v) {
		System.out.println("GeneBookAddAlarmActivity.do3ButtonAction()");
	}

	public void onSelectionChanged(String id) {

	}

	public void finish(View view) {
		// 关闭当前的Activity
		ActivityStack.getInstance().finishActivity(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_baseinfo_addalarm);
		// Each user gets a separate prefs file; a null or empty username falls back to the shared
		// file name.
		if (AlarmService.username != null && !"".equals(AlarmService.username)) {
			alarmPrefs = getSharedPreferences("GeneBookAlarmData_" + AlarmService.username, 0);
		} else {
			alarmPrefs = getSharedPreferences("GeneBookAlarmData", 0);
		}

		alarmListView = (ListView) findViewById(R.id.set_lv);
		startDateView = (TextView) findViewById(R.id.startDtae);
		titleView = (TextView) findViewById(R.id.topTitle);
		endDateView = (TextView) findViewById(R.id.endDtae);
		alarmId = getIntent().getStringExtra("alarmId");
		position = getIntent().getStringExtra("position");
		addTimeButton = (Button) findViewById(R.id.addTimeButton);
		markEdit = (EditText) findViewById(R.id.alartMarkButton);
		// A non-empty alarmId means edit mode: the stored record under that key is loaded.
		if (!"".equals(alarmId) && alarmId != null) {
			titleView.setText(getResources().getString(R.string.editalarm));
			byte[] data = Base64.decode(alarmPrefs.getString(alarmId, ""));
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			try {
				// If deserialization fails, the default reminder rows and today's dates are shown
				// instead, so that save() has an adapter to read and stores dates that AlarmService
				// can parse.
				alarm = (MyAlarmPjo) new ObjectInputStream(bais).readObject();
				adapter = new AlarmListAdapter(this, this, alarm.getAlarmTimeList());
				startDateView.setText(alarm.getAlarmStartDate());
				endDateView.setText(alarm.getAlarmEndDate());
				markEdit.setText(alarm.getAlarmMark());

			} catch (StreamCorruptedException e) {

				e.printStackTrace();
			} catch (IOException e) {
	
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
	
				e.printStackTrace();
			}
			// The adapter is still null here only when one of the catch blocks above ran.
			if (adapter == null) {
				adapter = new AlarmListAdapter(this, this, buildDefaultAlarmList());
				showTodayDates();
			}
		} else {
			
			titleView.setText(getResources().getString(R.string.addalarm));
			// 生成一个消息提醒列表
			adapter = new AlarmListAdapter(this, this, buildDefaultAlarmList());
			showTodayDates();
		}

		// Both date views share the same listener class; each gets its own instance.
		startDateView.setOnClickListener(new AddAlarmClickListener2(this));
		endDateView.setOnClickListener(new AddAlarmClickListener2(this));
		alarmListView.setAdapter(adapter);

		addTimeButton.setOnClickListener(new AddAlarmClickListener(this));

		// 加入到堆栈中统一管理
		ActivityStack.getInstance().addActivity(this);
	}

	@Override
	public void save(View view) {

		try {
			MyAlarmPjo myAlarm = new MyAlarmPjo();
			myAlarm.setAlarmStartDate(startDateView.getText().toString());
			myAlarm.setAlarmEndDate(endDateView.getText().toString());
			myAlarm.setAlarmMark(markEdit.getText().toString());
			// The adapter's current rows become the stored time list.
			myAlarm.setAlarmTimeList(adapter.alarms);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			new ObjectOutputStream(baos).writeObject(myAlarm);
			// Base64 turns the serialized bytes into text, so they can be kept as a
			// SharedPreferences string value.
			String alarmXmlData = new String(Base64.encode(baos.toByteArray())); // 将myAlarm变成string类型
			// 写入闹钟参数
			String alarmData = alarmXmlData;
			
			Bundle params = new Bundle();
			params.putBoolean("isAddOrUpDate", true);
			// Edit mode overwrites the record under the same key; otherwise the current time in
			// milliseconds becomes the new key and is returned to the caller.
			if (!"".equals(alarmId) && alarmId != null) {
				alarmPrefs.edit().putString(alarmId, alarmData).commit();
				params.putString("alarmId", alarmId);
			} else {
				String time = String.valueOf(new Date().getTime());
				alarmPrefs.edit().putString(time, alarmData).commit();
				params.putString("alarmId", time);
			}
			// The list position is forwarded only when the caller supplied one.
			if (!"".equals(position) && position != null) {
				params.putString("position", position);
			}
			Toast.makeText(GeneBookAddAlarmActivity.this, getResources().getString(R.string.saveOK), Toast.LENGTH_SHORT).show();
			Intent broadcastIntent = new Intent();
			// Sent after the commit, so any receiver registered for this action reads the saved
			// data.
			broadcastIntent.setAction("android.intent.action.EDIT");
			sendBroadcast(broadcastIntent);// 发送广播 
			
			
			Intent intent = new Intent(GeneBookAddAlarmActivity.this, GeneBookMoreSetTimeListActivity.class);
			intent.putExtras(params);
			// The result carries isAddOrUpDate, alarmId and, when present, position back to the
			// calling activity.
			setResult(RESULT_OK, intent);
			// 关闭当前的Activity
			ActivityStack.getInstance().finishActivity(this);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
