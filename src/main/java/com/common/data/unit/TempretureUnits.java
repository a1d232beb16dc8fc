package com.common.data.unit;

/**
 * @title 温度单位
 */
public enum TempretureUnits {
	/**
	 * 摄氏度
	 */
	CEL("℃");

	private final String text;

	private TempretureUnits(String text) {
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
