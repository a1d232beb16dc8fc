package com.common.data.bodycomp;

import com.common.data.Device;
import com.common.data.AccessToken;
import com.common.data.Identity;
import com.common.data.record.HealthRecord;

/**
 * @title 水分比例
 */
public class WaterRatio extends HealthRecord {
	/**
	 * 水分比例标签
	 */
	public static final String label = "Water";
	/**
	 * 水分比例数值
	 */
	private double value;

	/**
	 * 构造
	 * 
	 * @param identity {@link Identity}
	 * @param unit     单位
	 * @param device   {@link Device}
	 */
	public WaterRatio(Identity identity, AccessToken unit, Device device) {
		// The value defaults to 0.0 until set, so an unset ratio reads the same as a real zero.
		super(identity, unit, device);
	}

	/**
	 * 设置水分比例
	 * 
	 * @param value 水分比例
	 */
	public void setValue(double value) {
		this.value = value;
	}

	/**
	 * 获取水分比例
	 * 
	 * @return 水分比例
	 */
	public double getValue() {
		return value;
	}
}
