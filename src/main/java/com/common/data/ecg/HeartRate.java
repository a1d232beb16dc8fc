package com.common.data.ecg;

import com.common.data.AccessToken;
import com.common.data.Device;
import com.common.data.Identity;
import com.common.data.record.HealthRecord;

/**
 * @title 心跳数据
 * 
 */
public class HeartRate extends HealthRecord {
	/**
	 * 心跳的标签名称
	 */
	public static final String label = "Heart";
	/**
	 * 心率数值
	 */
	private double value;

	/**
	 * 构造
	 * 
	 * @param identity
	 *            {@link Identity}
	 * @param unit
	 *            {@link RateUnits}
	 * @param device
	 *            {@link Device}
	 */
	public HeartRate(Identity identity, AccessToken unit, Device device) {
		// The unit arrives as an AccessToken; FrameParser builds it from RateUnits.BPM text. The
		// value stays 0.0 until setValue is called.
		super(identity, unit, device);
	}

	/**
	 * 设置心率数值
	 * 
	 * @param value
	 *            心率数值
	 */
	public void setValue(double value) {
		// Stored as given; no range check, so a raw device reading passes straight through.
		this.value = value;
	}

	/**
	 * 获取心跳数值
	 * 
	 * @return 心跳数值
	 */
	public double getValue() {
		return value;
	}
}
