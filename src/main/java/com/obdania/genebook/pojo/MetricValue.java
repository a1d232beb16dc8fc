/*
 * A label with a float value and two int counters. The value is rounded to two decimals when read,
 * while the stored field keeps its full float precision.
 */
package com.obdania.genebook.pojo;

import java.math.BigDecimal;

/**
 * 统计量的java bean
 */
public class MetricValue {
	private String label;
	private float value;
	private int count;
	private int total;

	public String getLabel() {
		return label;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getCount() {
		return count;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getTotal() {
		return total;
	}

	public float getValue() {
		// 保留两位小数
		if (value != 0) {
			// new BigDecimal(float) uses the float's exact binary value. So 1.005f, stored just
			// below 1.005, rounds half-up to 1.00 rather than 1.01, and the result is turned back
			// into a float.
			return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		}
		return value;
	}
}
