/*
 * Parses a JSON array of date groups into an ordered list of dates and a map from each date to its
 * MedicalReport objects. For each entry, the list field is read as text and parsed again as an
 * array. An entry whose list is missing, empty or the text "null" still adds its date but gets no
 * map entry.
 */
package com.obdania.genebook.tijianjiuzhen.vo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class ReportDateList extends JsonBaseVo {
	
	/**
	 * A HashMap keeps no order, so iterate over dates to get the order of the input.
	 */
	private Map<String, ArrayList<MedicalReport>> groups = new HashMap<String, ArrayList<MedicalReport>>();
	private List<String> dates = new ArrayList<String>();

	public ReportDateList(String json) {
		JSONArray arrs = new JSONArray(json);
		for (int i = 0; i < arrs.length(); i++) {
			JSONObject obj = arrs.getJSONObject(i);
			String listJson = getString(obj, "list");
			String dateStr = getString(obj, "dateStr");
			if (!isNull(listJson)) {
				JSONArray array = new JSONArray(listJson);
				ArrayList<MedicalReport> list = new ArrayList<MedicalReport>();
				for (int j = 0; j < array.length(); j++) {
					JSONObject itemObj = array.getJSONObject(j);
					MedicalReport medical = new MedicalReport(itemObj);
					list.add(medical);
				}
				// A repeated dateStr overwrites the earlier group here; two entries both dated
				// "d1" leave only the second list.
				groups.put(dateStr, list);
			}
			// This is added for every entry, even one without a list, so dates can hold keys
			// missing from groups and can hold the same date twice.
			dates.add(dateStr);
		}
	}

	public Map<String, ArrayList<MedicalReport>> getGroups() {
		return groups;
	}

	public void setDates(List<String> dates) {
		this.dates = dates;
	}

	public void setGroups(Map<String, ArrayList<MedicalReport>> groups) {
		this.groups = groups;
	}

	public List<String> getDates() {
		return dates;
	}

}
