package com.common.data.schedule;

import com.common.data.AccessToken;
import com.common.data.Device;
import com.common.data.Identity;
import com.common.data.record.HealthRecord;
import com.common.util.TimeFormat;

/**
 * @title 睡眠
 */
public class SleepTime extends HealthRecord {
	/**
	 * 睡眠标签
	 */
	public static final String label = "Sleep";
	/**
	 * 开始睡眠（入睡时间）
	 */
	private TimeFormat startTime;
	/**
	 * 结束睡眠
	 */
	private TimeFormat endTime;
	/**
	 * 起床时间
	 */
	private TimeFormat wakeTime;

	/**
	 * 构造
	 * 
	 * @param identity {@link Identity}
	 * @param unit     单位
	 * @param device   {@link Device}
	 */
	public SleepTime(Identity identity, AccessToken unit, Device device) {
		// All three times start null; getters return null for any time never set, so callers must
		// check before use.
		super(identity, unit, device);
	}

	/**
	 * 设置开始睡眠时间
	 * 
	 * @param startTime 睡眠时间
	 */
	public void setStartTime(TimeFormat startTime) {
		// No ordering between start, end and wake time is checked; any combination is accepted as
		// given.
		this.startTime = startTime;
	}

	/**
	 * 设置结束睡眠时间
	 * 
	 * @param endTime 结束睡眠时间
	 */
	public void setEndTime(TimeFormat endTime) {
		this.endTime = endTime;
	}

	/**
	 * 设置起床时间
	 * 
	 * @param wakeTime 起床时间
	 */
	public void setWakeTime(TimeFormat wakeTime) {
		this.wakeTime = wakeTime;
	}

	/**
	 * 获取睡眠时间
	 * 
	 * @return 睡眠时间
	 */
	public TimeFormat getStartTime() {
		return startTime;
	}

	/**
	 * 获取结束睡眠
	 * 
	 * @return 结束睡眠
	 */
	public TimeFormat getEndTime() {
		return endTime;
	}

	/**
	 * 获取起床时间
	 * 
	 * @return 起床时间
	 */
	public TimeFormat getWakeTime() {
		return wakeTime;
	}
}
