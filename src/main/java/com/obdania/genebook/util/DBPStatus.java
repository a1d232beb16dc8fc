/*
 * Maps a diastolic reading to one of seven levels by walking a sorted limit table. getStatus
 * relies on the order of values() lining up with the order of UPPER_LIMITS.
 */
package com.obdania.genebook.util;

/**
 * 舒张压分级（mmHg），分级上限依次为 60, 80, 85, 90, 100, 110。
 * 序号 0–6 与 DateTimeUtil.getLevelName 的血压等级一致：
 * 低血压、理想、正常、正常高值、轻度、中度、重度高血压。
 */
public enum DBPStatus {
	HYPOTENSION(0), IDEAL(1), NORMAL(2), HIGH_NORMAL(3), MILD(4), MODERATE(5), SEVERE(6);

	/** 各级的上限（不含），最后一级没有上限 */
	private static final int[] UPPER_LIMITS = { 60, 80, 85, 90, 100, 110 };

	private final int index;

	private DBPStatus(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	public static DBPStatus getStatus(int value) {
		DBPStatus[] levels = values();
		for (int i = 0; i < UPPER_LIMITS.length; i++) {
			// The first limit above the value picks the level by position. For 84: it is not below
			// 60 or 80 but is below 85, so i = 2 gives NORMAL. Readings of 110 and above fall
			// through to SEVERE.
			if (value < UPPER_LIMITS[i]) {
				return levels[i];
			}
		}
		return SEVERE;
	}
}
