package com.common.data.bodycomp;

import com.common.data.Device;
import com.common.data.AccessToken;
import com.common.data.Identity;
import com.common.data.record.HealthRecord;

/**
 * @title 体温计数据
 */
public class TemperatureData extends HealthRecord {
	/**
	 * 体温计标签名称
	 */
	public static final String label = "Temperature";
	/**
	 * 体温值
	 */
	private double firstTemperature;
	/**
	 * The second and third readings default to 0.0, so a record holding only one measurement
	 * reports zeros for the rest.
	 */
	private double secondTemperature;
	private double thirdTemperature;

	/**
	 * 构造
	 * 
	 * @param identity {@link Identity}
	 * @param unit     单位
	 * @param device   {@link Device}
	 */
	public TemperatureData(Identity identity, AccessToken unit, Device device) {
		// All three temperatures start at 0.0; each setter is independent and may be called in any
		// order or skipped.
		super(identity, unit, device);
	}

	/**
	 * 设置第一次测量
	 * 
	 * @param firstTemperature 数值
	 */
	public void setFirstTemperature(double firstTemperature) {
		this.firstTemperature = firstTemperature;
	}

	/**
	 * 设置第二次测量
	 * 
	 * @param secondTemperature 数值
	 */
	public void setSecondTemperature(double secondTemperature) {
		this.secondTemperature = secondTemperature;
	}

	/**
	 * 设置第三次测量
	 * 
	 * @param thirdTemperature 数值
	 */
	public void setThirdTemperature(double thirdTemperature) {
		this.thirdTemperature = thirdTemperature;
	}

	/**
	 * 获取第一次测量
	 * 
	 * @return 第一次测量
	 */
	public double getFirstTemperature() {
		return firstTemperature;
	}

	/**
	 * 获取第二次测量
	 * 
	 * @return 第二次测量
	 */
	public double getSecondTemperature() {
		return secondTemperature;
	}

	/**
	 * 获取第三次测量
	 * 
	 * @return 第三次测量
	 */
	public double getThirdTemperature() {
		return thirdTemperature;
	}
}
