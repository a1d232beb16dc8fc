package com.common.data.schedule;

import com.common.data.AccessToken;
import com.common.data.Device;
import com.common.data.Identity;
import com.common.data.record.HealthRecord;
import com.common.util.TimeFormat;

/**
 * @title 工作
 */
public class WorkTime extends HealthRecord {
	/**
	 * Label used as the key for this record type, like the label constants of the other record
	 * classes.
	 */
	public static final String label = "Work";
	/**
	 * 开始工作
	 */
	private TimeFormat startTime;
	/**
	 * 结束工作
	 */
	private TimeFormat endTime;
	/**
	 * 下班时间
	 */
	private TimeFormat finishTime;

	/**
	 * 构造
	 * 
	 * @param identity {@link Identity}
	 * @param unit     单位
	 * @param device   {@link Device}
	 */
	public WorkTime(Identity identity, AccessToken unit, Device device) {
		// All three times start null; getters return null for any time never set, so callers must
		// check before use.
		super(identity, unit, device);
	}

	/**
	 * 设置开始工作时间
	 * 
	 * @param startTime 开始工作时间
	 */
	public void setStartTime(TimeFormat startTime) {
		// No ordering between start, end and finish time is checked; each setter stores its
		// argument as given.
		this.startTime = startTime;
	}

	/**
	 * 设置结束工作时间
	 * 
	 * @param endTime 结束工作时间
	 */
	public void setEndTime(TimeFormat endTime) {
		this.endTime = endTime;
	}

	/**
	 * 设置下班时间
	 * 
	 * @param finishTime 下班时间
	 */
	public void setFinishTime(TimeFormat finishTime) {
		this.finishTime = finishTime;
	}

	/**
	 * 获取开始工作时间
	 * 
	 * @return 开始工作时间
	 */
	public TimeFormat getStartTime() {
		return startTime;
	}

	/**
	 * 获取结束工作时间
	 * 
	 * @return 结束工作时间
	 */
	public TimeFormat getEndTime() {
		return endTime;
	}

	/**
	 * 获取下班时间
	 * 
	 * @return 下班时间
	 */
	public TimeFormat getFinishTime() {
		return finishTime;
	}
}
