package com.common.data.unit;

/**
 * @title 百分比单位
 */
public enum PercentageUnits {
	/**
	 * 百分比
	 */
	PER("%");

	private final String text;

	private PercentageUnits(String text) {
		this.text = text;
	}

	/**
	 * 获取单位文本
	 * 
	 * @return 单位文本
	 */
	public String getText() {
		return text;
	}
}
