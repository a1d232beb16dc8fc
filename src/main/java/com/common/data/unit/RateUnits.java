package com.common.data.unit;

/**
 * @title 频率单位
 */
public enum RateUnits {
	/**
	 * 每分钟次数
	 */
	BPM("bpm");

	private final String text;

	private RateUnits(String text) {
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
