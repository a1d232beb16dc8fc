package com.common.data.exercise;

import com.common.data.AccessToken;
import com.common.data.Device;
import com.common.data.Identity;
import com.common.data.record.HealthRecord;

/**
 * @title 跑步
 */
public class RunData extends HealthRecord {
	/**
	 * 跑步标签名称
	 */
	public static final String label = "Run";
	/**
	 * 跑步数值
	 */
	private double value;
	/**
	 * 跑步时间
	 */
	private double duration;

	/**
	 * 构造
	 * 
	 * @param identity {@link Identity}
	 * @param unit     单位
	 * @param device   {@link Device}
	 */
	public RunData(Identity identity, AccessToken unit, Device device) {
		// Value and duration both start at 0.0; the unit of duration is not fixed here and depends
		// on the caller.
		super(identity, unit, device);
	}

	/**
	 * 设置每次跑步数值
	 * 
	 * @param value 每次跑步数值
	 */
	public void setValue(double value) {
		// Stored as given with no range check.
		this.value = value;
	}

	/**
	 * 设置每次跑步时间
	 * 
	 * @param duration 每次跑步时间
	 */
	public void setDuration(double duration) {
		this.duration = duration;
	}

	/**
	 * 获取每次跑步数值
	 * 
	 * @return 每次跑步数值
	 */
	public double getValue() {
		return value;
	}

	/**
	 * 获取每次跑步时间
	 * 
	 * @return 每次跑步时间
	 */
	public double getDuration() {
		return duration;
	}
}
