package com.common.data.device;

/**
 * 电子称常量
 */
public class ScaleConstants {
	/**
	 * 电子称类型
	 */
	public static final String NAME = "Electronic Scale";
	/**
	 * 电子称型号
	 */
	public static final String MODEL = "AES-U121E";
}
