package com.common.data.bodycomp;

import com.common.data.Device;
import com.common.data.AccessToken;
import com.common.data.Identity;
import com.common.data.record.HealthRecord;

/**
 * @title 脂肪比例
 */
public class FatRatio extends HealthRecord {
	/**
	 * 脂肪比例标签名称
	 */
	public static final String label = "Fat";
	/**
	 * 脂肪比例数值
	 */
	private double value;

	/**
	 * 构造
	 * 
	 * @param identity {@link Identity}
	 * @param unit     单位
	 * @param device   {@link Device}
	 */
	public FatRatio(Identity identity, AccessToken unit, Device device) {
		// The value defaults to 0.0 until set, so an unset ratio cannot be told apart from a real
		// zero reading.
		super(identity, unit, device);
	}

	/**
	 * 设置脂肪比例
	 * 
	 * @param value 脂肪比例
	 */
	public void setValue(double value) {
		this.value = value;
	}

	/**
	 * 获取脂肪比例
	 * 
	 * @return 脂肪比例
	 */
	public double getValue() {
		return value;
	}
}
