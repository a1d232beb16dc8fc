package com.common.data.lung;

import com.common.data.AccessToken;
import com.common.data.Device;
import com.common.data.Identity;
import com.common.data.record.HealthRecord;

/**
 * @title 肺活量测试仪
 */
public class VitalCapacity extends HealthRecord {
	/**
	 * 肺活量标签
	 */
	public static final String label = "VC";
	/**
	 * 第一次测量数值
	 */
	private double valueOne;
	/**
	 * 第二次测量数值
	 */
	private double valueTwo;
	/**
	 * 第三次测量数值
	 */
	private double valueThree;
	/**
	 * 第四次测量数值
	 */
	private double valueFour;

	/**
	 * 构造
	 * 
	 * @param identity {@link Identity}
	 * @param unit     单位
	 * @param device   {@link Device}
	 */
	public VitalCapacity(Identity identity, AccessToken unit, Device device) {
		// All four readings start at 0.0, so a test with fewer than four attempts reports zeros
		// for the missing ones.
		super(identity, unit, device);
	}

	/**
	 * 设置第一次测量值
	 * 
	 * @param valueOne 第一次测量值
	 */
	public void setValueOne(double valueOne) {
		// Each reading is stored independently; no best or average value is derived here.
		this.valueOne = valueOne;
	}

	/**
	 * 设置第二次测量值
	 * 
	 * @param valueTwo 第二次测量值
	 */
	public void setValueTwo(double valueTwo) {
		this.valueTwo = valueTwo;
	}

	/**
	 * 设置第三次测量值
	 * 
	 * @param valueThree 第三次测量
	 */
	public void setValueThree(double valueThree) {
		this.valueThree = valueThree;
	}

	/**
	 * 设置第四次测量值
	 * 
	 * @param valueFour 第四次测量
	 */
	public void setValueFour(double valueFour) {
		this.valueFour = valueFour;
	}

	/**
	 * 获取第一次测量值
	 * 
	 * @return 第一次测量值
	 */
	public double getValueOne() {
		return valueOne;
	}

	/**
	 * 获取第二次测量值
	 * 
	 * @return 第二次测量值
	 */
	public double getValueTwo() {
		return valueTwo;
	}

	/**
	 * 获取第三次测量值
	 * 
	 * @return 第三次测量值
	 */
	public double getValueThree() {
		return valueThree;
	}

	/**
	 * 获取第四次测量值
	 * 
	 * @return 第四次测量值
	 */
	public double getValueFour() {
		return valueFour;
	}
}
