/*
 * Lists the user's stored reminders. Each entry in the "GeneBookAlarmData_" preferences file for
 * the current username maps an alarm id to a Base64 string of a Java-serialised MyAlarmPjo.
 * loadAlarms decodes each entry into a row map with alarmId, title (start ~ end), info (the mark,
 * cut to 15 characters) and img, appending the rows to alarmList. When GeneBookAddAlarmActivity
 * returns, onActivityResult decodes only that alarm. It drops the old row at the returned
 * position, if one was given, and appends the new row.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.activity.manager.ActivityStack;
import com.obdania.genebook.pojo.MyAlarmPjo;
import com.obdania.genebook.service.AlarmService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.kobjects.base64.Base64;

public class GeneBookMoreSetTimeListActivity extends GeneBookAbstrackActivity {

	/** Preferences对象 */
	SharedPreferences sharedPrefs;
	/** ListView控件 */
	ListView listView;
	/** 无数据提示 */
	TextView noDataText;
	/** 字体大小 */
	float textSize;
	/** 数据集合 */
	List<Map<String, Object>> alarmList = new ArrayList<Map<String, Object>>();
	/** 当前读取的闹钟 */
	MyAlarmPjo alarm;
	/** 适配器 */
	SetTimeListAdapter adapter;
	/** 闹钟数据 */
	SharedPreferences alarmPrefs;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		/* 处理添加闹钟后的返回值 */
		switch (resultCode)
		{
		case RESULT_OK:
			Bundle extras = data.getExtras();

			boolean isAddOrUpDate = extras.getBoolean("isAddOrUpDate");
			if (isAddOrUpDate == true)
			{
				String alarmId = extras.getString("alarmId");
				// A null or empty position marks a new alarm; otherwise it is the index of the row
				// being replaced.
				String position = extras.getString("position");

				String base64Alarm = alarmPrefs.getString(alarmId, "");
				// Reverses how the alarm was stored: Base64 text to bytes, then a Java object
				// stream.
				byte[] mac = Base64.decode(base64Alarm);
				ByteArrayInputStream bais = new ByteArrayInputStream(mac);
				try
				{
					ObjectInputStream ois = new ObjectInputStream(bais);
					alarm = (MyAlarmPjo) ois.readObject();
				}
				catch (StreamCorruptedException e)
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				catch (ClassNotFoundException e)
				{
					e.printStackTrace();
				}

				Map<String, Object> map = new HashMap<String, Object>();
				StringBuilder sb = new StringBuilder();
				sb.append(alarm.getAlarmStartDate()).append(" ~ ").append(alarm.getAlarmEndDate());
				String title = sb.toString();
				String info = alarm.getAlarmMark();
				map.put("alarmId", alarmId);
				map.put("title", title);
				// For example, a 20-character mark becomes its first 15 characters followed by
				// "...". Marks of 15 characters or fewer are unchanged.
				if (info.length() > 15)
				{
					info = info.substring(0, 15) + "...";
				}
				map.put("info", info);
				map.put("img", R.drawable.examarrow);

				if(position != null && !"".equals(position))
				{
					// intValue() makes this remove(int), by index, rather than remove(Object). The
					// edited row is then appended, so it moves to the end of the list.
					adapter.items.remove(Integer.valueOf(position).intValue());
				}
				alarmList.add(map);
				adapter.notifyDataSetChanged();

				// Reveals the list when the first alarm is added to an empty screen.
				if (listView.getVisibility() == View.GONE)
				{
					listView.setVisibility(View.VISIBLE);
					noDataText.setVisibility(View.GONE);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 添加闹钟
	 * 
	 * @param view
	 */
	public void addAlert(View view)
	{
		Intent intent = new Intent(this, GeneBookAddAlarmActivity.class);
		startActivityForResult(intent, 0);
	}

	/**
	 * 刷新界面
	 */
	public void refreshList()
	{
		adapter = new SetTimeListAdapter(this, this, loadAlarms());
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new SetTimeItemClickListener(this));
		// With no rows, the list is hidden and noDataText shows the empty message.
		if (adapter.items.size() == 0)
		{
			listView.setVisibility(View.GONE);
			noDataText.setText(this.getResources().getString(R.string.empty));
		}
		else
		{
			noDataText.setVisibility(View.GONE);
		}
	}

	public List<Map<String, Object>> loadAlarms()
	{
		// With nothing stored, alarmList is returned as it stands.
		if (alarmPrefs.getAll().size() == 0)
		{
			return alarmList;
		}
		else
		{
			Map<String, Object> unSortMap = (Map<String, Object>) alarmPrefs.getAll();
			new MapKeySorter(this).sortKeysDescending(unSortMap);

			// One try surrounds the whole loop. A failing entry, such as a value that is not a
			// String or bytes that do not deserialise, stops the loop, and the rows read so far
			// are kept.
			try
			{
				Iterator<Map.Entry<String, Object>> iterator = unSortMap.entrySet().iterator();
				int i = 0;
				while (iterator.hasNext())
				{
					Map.Entry<String, Object> entry = iterator.next();
					Log.e("alarmDataShared", entry.getKey() + "");
					String temp = (String) entry.getValue();
					byte[] mac = Base64.decode(temp);

					ByteArrayInputStream bais = new ByteArrayInputStream(mac);
					ObjectInputStream ois = new ObjectInputStream(bais);
					alarm = (MyAlarmPjo) ois.readObject();

					Map<String, Object> map = new HashMap<String, Object>();
				
					StringBuilder sb = new StringBuilder();
					sb.append(alarm.getAlarmStartDate()).append(" ~ ").append(alarm.getAlarmEndDate());
					String title = sb.toString();
					String info = alarm.getAlarmMark();
					map.put("alarmId", entry.getKey());
					map.put("title", title);
					if (info.length() > 15)
					{
						info = info.substring(0, 15) + "...";
					}
					map.put("info", info);
					map.put("img", R.drawable.examarrow);
					// i counts decoded rows only for the log line.
					i++;
					alarmList.add(map);
					Log.e("提醒次数是：", String.valueOf(i));
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return alarmList;
		}
	}

	public void finish(View view)
	{
		ActivityStack.getInstance().finishActivity(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The file name includes the username, and it must be opened before refreshList because
		// loadAlarms reads it.
		this.alarmPrefs = getSharedPreferences("GeneBookAlarmData_" + AlarmService.username, MODE_PRIVATE);
		setContentView(R.layout.genebook_more_medicine_on_time);

		textSize = this.getResources().getDimension(R.dimen.firstTextSize);
		
		listView = (ListView) findViewById(R.id.lv);
		noDataText = (TextView) findViewById(R.id.noData);
		refreshList();
		
		listView.setOnItemLongClickListener(new SetTimeListLongClickListener(this));
	}
}
