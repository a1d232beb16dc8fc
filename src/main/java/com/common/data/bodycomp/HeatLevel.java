package com.common.data.bodycomp;

import com.common.data.Device;
import com.common.data.AccessToken;
import com.common.data.Identity;
import com.common.data.record.HealthRecord;

/**
 * @title 卡路里
 */
public class HeatLevel extends HealthRecord {
	/**
	 * 卡路里标签名称
	 */
	public static final String label = "Heat";
	/**
	 * 卡路里数值
	 */
	private double value;

	/**
	 * 构造
	 * 
	 * @param identity {@link Identity}
	 * @param unit     单位
	 * @param device   {@link Device}
	 */
	public HeatLevel(Identity identity, AccessToken unit, Device device) {
		// The value defaults to 0.0 until set; nothing here fixes the unit, which comes from the
		// AccessToken argument.
		super(identity, unit, device);
	}

	/**
	 * 设置卡路里数值
	 * 
	 * @param value 卡路里数值
	 */
	public void setValue(double value) {
		this.value = value;
	}

	/**
	 * 获取卡路里数值
	 * 
	 * @return 卡路里数值
	 */
	public double getValue() {
		return value;
	}
}
