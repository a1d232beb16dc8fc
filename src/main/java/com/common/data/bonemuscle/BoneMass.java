package com.common.data.bonemuscle;

import com.common.data.AccessToken;
import com.common.data.Device;
import com.common.data.Identity;
import com.common.data.record.HealthRecord;

/**
 * @title 骨量比率
 */
public class BoneMass extends HealthRecord {
	/**
	 * 骨量标签名称
	 */
	public static final String label = "Bone";
	/**
	 * 骨量比率数值
	 */
	private double value;

	/**
	 * 构造
	 * 
	 * @param identity {@link Identity}
	 * @param unit     单位
	 * @param device   {@link Device}
	 */
	public BoneMass(Identity identity, AccessToken unit, Device device) {
		// The value defaults to 0.0 until set, so an unset ratio cannot be told apart from a real
		// zero.
		super(identity, unit, device);
	}

	/**
	 * 设置骨量比率
	 * 
	 * @param value 骨量比率
	 */
	public void setValue(double value) {
		this.value = value;
	}

	/**
	 * 获取骨量比率
	 * 
	 * @return 骨量比率
	 */
	public double getValue() {
		return value;
	}
}
