/*
 * Maps wheel indexes to consecutive integers: index i shows minValue + i, optionally through a
 * String.format pattern. The two constructors without limits leave the normal range unset, so
 * isNormal always answers true; the other two record lowerLimit and upperLimit, which WheelView's
 * itemColor reads in dialog mode.
 */
package com.obdania.genebook.wheelview;

/**
 * 数字滚轮的数据源：从最小值到最大值的连续整数。
 * <p>
 * 可另给一个正常范围 [lowerLimit, upperLimit]（按数值，不按序号）：对话框模式的滚轮把范围内的数值
 * 画成正常色，范围外的画成异常色。-1, -1 表示没有正常的数值。
 */
public class NumericWheelAdapter implements WheelAdapter {

	private final int minValue;
	private final int maxValue;
	/** String.format 的格式，例如 "%02d"；为null时直接输出数字 */
	private final String format;
	private final int lowerLimit;
	private final int upperLimit;
	/** 是否给出了正常范围 */
	private final boolean limited;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this(minValue, maxValue, null);
	}

	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
		this.lowerLimit = minValue;
		this.upperLimit = maxValue;
		this.limited = false;
	}

	public NumericWheelAdapter(int minValue, int maxValue, int lowerLimit, int upperLimit) {
		this(minValue, maxValue, lowerLimit, upperLimit, null);
	}

	public NumericWheelAdapter(int minValue, int maxValue, int lowerLimit, int upperLimit, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
		this.lowerLimit = lowerLimit;
		this.upperLimit = upperLimit;
		this.limited = true;
	}

	@Override
	public int getItemsCount() {
		// Both ends are included, so min 1 and max 12 give 12 items.
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		return formatValue(minValue + index);
	}

	@Override
	public String a(int index) {
		return getItem(index);
	}

	@Override
	public String getItemText(int index) {
		return getItem(index);
	}

	@Override
	public int getMaximumLength() {
		// Only the two end values are formatted: with "%02d" over 0..59 both give 2 characters,
		// while over -5..3 the "-5" end gives 2 and "3" gives 1.
		return Math.max(formatValue(minValue).length(), formatValue(maxValue).length());
	}

	/**
	 * 序号对应的数值是否在正常范围内；没有给出范围时都算正常。
	 */
	public boolean isNormal(int index) {
		if (!limited) {
			return true;
		}
		// The range is checked against the value, not the index: with min 100 and limits 120..150,
		// index 25 is value 125 and counts as normal.
		int value = minValue + index;
		return value >= lowerLimit && value <= upperLimit;
	}

	private String formatValue(int value) {
		return format != null ? String.format(format, value) : Integer.toString(value);
	}
}
