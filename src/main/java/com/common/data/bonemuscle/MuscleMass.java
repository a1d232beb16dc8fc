package com.common.data.bonemuscle;

import com.common.data.AccessToken;
import com.common.data.Device;
import com.common.data.Identity;
import com.common.data.record.HealthRecord;

/**
 * @title 肌肉比率
 */
public class MuscleMass extends HealthRecord {
	/**
	 * 肌肉比例标签名称
	 */
	public static final String label = "Muscle";
	/**
	 * 肌肉比例数值
	 */
	private double value;

	/**
	 * 构造
	 * 
	 * @param identity {@link Identity}
	 * @param unit     单位
	 * @param device   {@link Device}
	 */
	public MuscleMass(Identity identity, AccessToken unit, Device device) {
		// The value defaults to 0.0 until set, so an unset ratio cannot be told apart from a real
		// zero.
		super(identity, unit, device);
	}

	/**
	 * 设置肌肉比例
	 * 
	 * @param value 肌肉比例
	 */
	public void setValue(double value) {
		this.value = value;
	}

	/**
	 * 获取肌肉比例
	 * 
	 * @return 肌肉比例
	 */
	public double getValue() {
		return value;
	}
}
