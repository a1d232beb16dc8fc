package com.common.data.unit;

/**
 * @title 浓度单位
 */
public enum DensityUnits {
	/**
	 * 毫摩尔每升
	 */
	MMOLL("mmol/L");

	private final String text;

	private DensityUnits(String text) {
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
