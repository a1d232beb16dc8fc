/*
 * Holds an alarm setting: start and end dates kept as strings, a mark, and a list of maps for the
 * individual alarm times. toString reports the dates, the mark and the list size.
 */
package com.obdania.genebook.pojo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MyAlarmPjo implements Serializable {

	/**
	 * UID
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * These fields have package access, so other classes in this package can read and write them
	 * without the accessors.
	 */
	String alarmStartDate;
	String alarmEndDate;
	String alarmMark;
	/**
	 * Serializing an instance succeeds only if every value in these maps is itself serializable,
	 * since the map type allows any Object.
	 */
	List<Map<String, Object>> alarmTimeList;

	public String getAlarmEndDate() {
		return alarmEndDate;
	}

	public String getAlarmMark() {
		return alarmMark;
	}

	public String getAlarmStartDate() {
		return alarmStartDate;
	}

	public List<Map<String, Object>> getAlarmTimeList() {
		return alarmTimeList;
	}

	public void setAlarmEndDate(String alarmEndDate) {
		this.alarmEndDate = alarmEndDate;
	}

	public void setAlarmMark(String alarmMark) {
		this.alarmMark = alarmMark;
	}

	public void setAlarmStartDate(String alarmStartDate) {
		this.alarmStartDate = alarmStartDate;
	}

	public void setAlarmTimeList(List<Map<String, Object>> alarmTimeList) {
		this.alarmTimeList = alarmTimeList;
	}

	@Override
	public String toString() {
		// Shows null for the size when alarmTimeList is null. alarmMark and the size are
		// joined with no separator between them.
		return new StringBuilder().append("alarmEndDate:" + this.alarmEndDate + "\r\n")
				.append("alarmStartDate:" + this.alarmStartDate + "\r\n")
				.append("alarmMark:" + this.alarmMark)
				.append("alarmTimeList.size:" + (this.alarmTimeList == null ? "null" : this.alarmTimeList.size())).toString();
	}

}
