/*
 * Counts health records by category for the statistics page. Each build method turns a null or
 * empty list into an empty list. Otherwise it puts the list size in counts[0], sorts every record
 * into the later slots and passes the array to result(), which pairs it with the first record's
 * date. count() is the shared bounds check. parse() maps a missing or unreadable code to -1, so
 * that code is skipped. Skipped records still count in counts[0], so the category slots can sum to
 * less than the total.
 */
package com.obdania.genebook.util;

import com.obdania.genebook.pojo.Lipids;
import com.obdania.genebook.pojo.VipBloodSugar;
import com.obdania.genebook.pojo.VipBloodpressure;
import com.obdania.genebook.pojo.VipFat;
import com.obdania.genebook.pojo.VipOxygen;
import com.obdania.genebook.pojo.VipWeight;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 数据统计页的分类计数。每个方法返回 [统计周期的日期 (yyyy-MM-dd，取第一条记录的日期), int[] 计数]，
 * 计数[0] 为记录总数，其后为各类的条数；没有记录时返回空列表。
 */
public class VipStatistics {

	/**
	 * 体重按体质指数分类：[1] 偏瘦 (≤18.5)、[2] 正常 (≤23.9)、[3] 超重 (≤30)、[4] 肥胖
	 */
	public static List<Object> buildWeightStats(List<VipWeight> list) {
		if (list == null || list.isEmpty()) {
			return new ArrayList<Object>();
		}
		int[] counts = new int[5];
		counts[0] = list.size();
		for (VipWeight item : list) {
			float bmi = item.getBmi();
			// The tests run from the top band down, so a value exactly on a limit falls into the
			// lower band: 30 goes to [3], 23.9 to [2] and 18.5 to [1].
			if (bmi > 30) {
				counts[4]++;
			} else if (bmi > 23.9f) {
				counts[3]++;
			} else if (bmi > 18.5f) {
				counts[2]++;
			} else {
				counts[1]++;
			}
		}
		return result(list.get(0).getCreateTime(), counts);
	}

	/**
	 * 血氧按参考值分类：[1] 偏低 (criterion "1")、[2] 正常 ("2")
	 */
	public static List<Object> buildOxygenStats(List<VipOxygen> list) {
		if (list == null || list.isEmpty()) {
			return new ArrayList<Object>();
		}
		int[] counts = new int[3];
		counts[0] = list.size();
		for (VipOxygen item : list) {
			count(counts, parse(item.getCriterion()), 1, 2, 0);
		}
		return result(list.get(0).getCreateTime(), counts);
	}

	/**
	 * 血糖：[1]-[3] 空腹 (flag "1") 偏低、正常、偏高，[4]-[6] 餐后 (flag "2")；分级取记录的 state "1"-"3"
	 */
	public static List<Object> buildBloodSugarStats(List<VipBloodSugar> list) {
		if (list == null || list.isEmpty()) {
			return new ArrayList<Object>();
		}
		int[] counts = new int[7];
		counts[0] = list.size();
		for (VipBloodSugar item : list) {
			// A flag other than 1 or 2 leaves the record only in counts[0].
			int flag = parse(item.getFlag());
			if (flag == 1) {
				count(counts, parse(item.getState()), 1, 3, 0);
			} else if (flag == 2) {
				// Offset 3 moves after-meal states into [4]-[6]; for example, state "2" lands in
				// counts[5].
				count(counts, parse(item.getState()), 1, 3, 3);
			}
		}
		return result(list.get(0).getCreateTime(), counts);
	}

	/**
	 * 脂肪：[1]-[3] 体脂率偏低、正常、偏高 (criterion "1"-"3")，[4]-[6] 水分偏低、正常、偏高 (water 0-2)
	 */
	public static List<Object> buildFatStats(List<VipFat> list) {
		if (list == null || list.isEmpty()) {
			return new ArrayList<Object>();
		}
		int[] counts = new int[7];
		counts[0] = list.size();
		for (VipFat item : list) {
			// Body fat and water are counted independently, so one record can add to both groups.
			count(counts, parse(item.getCriterion()), 1, 3, 0);
			if (item.getWater() != null) {
				// Offset 4 maps water 0 to counts[4] and water 2 to counts[6].
				count(counts, item.getWater().intValue(), 0, 2, 4);
			}
		}
		return result(list.get(0).getCreateTime(), counts);
	}

	/**
	 * 血压按等级 isUnusual 0-6 分到 [1]-[7]：低血压、理想、正常、正常高值、轻度、中度、重度高血压
	 */
	public static List<Object> buildBloodPressureStats(List<VipBloodpressure> list) {
		if (list == null || list.isEmpty()) {
			return new ArrayList<Object>();
		}
		int[] counts = new int[8];
		counts[0] = list.size();
		for (VipBloodpressure item : list) {
			if (item.getIsUnusual() != null) {
				// Offset 1 maps grade 0 to counts[1] and grade 6 to counts[7]; for example, grade
				// 3 goes to counts[4].
				count(counts, item.getIsUnusual().intValue(), 0, 6, 1);
			}
		}
		return result(list.get(0).getCreateTime(), counts);
	}

	/**
	 * 血脂按 isUnusual 1-3 分到 [1]-[3]：偏低、正常、偏高
	 */
	public static List<Object> buildLipidsStats(List<Lipids> list) {
		if (list == null || list.isEmpty()) {
			return new ArrayList<Object>();
		}
		int[] counts = new int[4];
		counts[0] = list.size();
		for (Lipids item : list) {
			if (item.getIsUnusual() != null) {
				count(counts, item.getIsUnusual().intValue(), 1, 3, 0);
			}
		}
		return result(list.get(0).getCreateTime(), counts);
	}

	/**
	 * code 在 [min, max] 内时 counts[code + offset] 加一
	 */
	private static void count(int[] counts, int code, int min, int max, int offset) {
		// Callers choose min, max and offset so that max + offset is the last index of their
		// array, and this range check keeps -1 and other unknown codes out.
		if (code >= min && code <= max) {
			counts[code + offset]++;
		}
	}

	/**
	 * 数字文本转 int，空或非数字为 -1
	 */
	private static int parse(String code) {
		if (code == null) {
			return -1;
		}
		try {
			return Integer.parseInt(code.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * The date comes from the first element, in whatever order the caller sorted the list, and
	 * falls back to today's date when that record has none.
	 */
	private static List<Object> result(Date date, int[] counts) {
		List<Object> result = new ArrayList<Object>();
		result.add(date == null ? DateTimeUtil.getCurrentDate() : DateUtil.formatDateDay(date));
		result.add(counts);
		return result;
	}
}
