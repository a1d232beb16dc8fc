package com.common.data.exercise;

import com.common.data.AccessToken;
import com.common.data.Device;
import com.common.data.Identity;
import com.common.data.record.HealthRecord;

/**
 * @title 匀速跑步
 */
public class JogData extends HealthRecord {
	/**
	 * 匀速跑步标签名称
	 */
	public static final String label = "Jog";
	/**
	 * 匀速跑步数值
	 */
	private double value;
	/**
	 * 匀速跑步时间
	 */
	private double duration;

	/**
	 * 构造
	 * 
	 * @param identity {@link Identity}
	 * @param unit     单位
	 * @param device   {@link Device}
	 */
	public JogData(Identity identity, AccessToken unit, Device device) {
		// Value and duration both start at 0.0; the unit of duration is not fixed here and depends
		// on the caller.
		super(identity, unit, device);
	}

	/**
	 * 设置每次锻炼
	 * 
	 * @param value 每次锻炼
	 */
	public void setValue(double value) {
		// Stored as given with no range check.
		this.value = value;
	}

	/**
	 * 设置每次锻炼时间
	 * 
	 * @param duration 每次锻炼时间
	 */
	public void setDuration(double duration) {
		this.duration = duration;
	}

	/**
	 * 获取每次锻炼
	 * 
	 * @return 每次锻炼
	 */
	public double getValue() {
		return value;
	}

	/**
	 * 获取每次锻炼时间
	 * 
	 * @return 每次锻炼时间
	 */
	public double getDuration() {
		return duration;
	}
}
