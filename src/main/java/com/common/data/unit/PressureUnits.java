package com.common.data.unit;

/**
 * @title 压力单位
 */
public enum PressureUnits {
	/**
	 * 毫米汞柱
	 */
	mmHg("mmHg");

	private final String text;

	private PressureUnits(String text) {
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
