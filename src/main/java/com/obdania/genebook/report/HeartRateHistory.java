/*
 * Parses the array once in the constructor, building a HeartRateRecord per element and appending
 * it to its month's list, so within each month records keep their array order.
 */
package com.obdania.genebook.report;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONArray;

/**
 * 心电历史记录：把记录的 JSON 数组按月份（createTime 的前7位，如 "2014-05"）分组，
 * 月份按在数组中首次出现的顺序排列。
 */
public class HeartRateHistory {
	private Map<String, ArrayList<HeartRateRecord>> records = new HashMap<String, ArrayList<HeartRateRecord>>();
	private ArrayList<String> dates = new ArrayList<String>();

	public HeartRateHistory(String reportsJson) {
		JSONArray array = new JSONArray(reportsJson);
		for (int i = 0; i < array.length(); i++) {
			HeartRateRecord record = new HeartRateRecord(array.getJSONObject(i));
			String time = record.getCreateTime();
			// Times of seven characters or fewer, including missing ones, are used whole as the
			// key.
			String month = time.length() > 7 ? time.substring(0, 7) : time;
			ArrayList<HeartRateRecord> monthRecords = records.get(month);
			if (monthRecords == null) {
				monthRecords = new ArrayList<HeartRateRecord>();
				records.put(month, monthRecords);
				// dates gets a month only when its list is first made, so it holds each key once.
				dates.add(month);
			}
			monthRecords.add(record);
		}
	}

	public Map<String, ArrayList<HeartRateRecord>> getRecords() {
		return records;
	}

	public ArrayList<String> getDates() {
		return dates;
	}
}
