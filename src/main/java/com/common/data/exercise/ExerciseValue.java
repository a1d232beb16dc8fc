package com.common.data.exercise;

import com.common.data.AccessToken;
import com.common.data.Device;
import com.common.data.Identity;
import com.common.data.record.HealthRecord;

/**
 * @title 运动数据值
 */
public class ExerciseValue extends HealthRecord {
	/**
	 * 运动数据值标签名称
	 */
	public static final String label = "Value";
	/**
	 * 步数
	 */
	private int steps;
	/**
	 * 热量
	 */
	private double calories;
	/**
	 * 距离
	 */
	private double distance;
	/**
	 * 心跳
	 */
	private int heartBeats;
	/**
	 * Speed has no setter or getter here, so it always stays 0.0.
	 */
	private double speed;

	/**
	 * 构造
	 * 
	 * @param identity {@link Identity}
	 * @param unit     单位
	 * @param device   {@link Device}
	 */
	public ExerciseValue(Identity identity, AccessToken unit, Device device) {
		// Steps and heart beats are ints, the other values doubles; all start at zero until set.
		super(identity, unit, device);
	}

	/**
	 * 设置热量
	 * 
	 * @param calories 热量
	 */
	public void setCalories(double calories) {
		this.calories = calories;
	}

	/**
	 * 设置步数
	 * 
	 * @param steps 步数
	 */
	public void setSteps(int steps) {
		this.steps = steps;
	}

	/**
	 * 设置距离
	 * 
	 * @param distance 距离
	 */
	public void setDistance(double distance) {
		this.distance = distance;
	}

	/**
	 * 设置心跳
	 * 
	 * @param heartBeats 心跳
	 */
	public void setHeartBeats(int heartBeats) {
		this.heartBeats = heartBeats;
	}

	/**
	 * 获取步数
	 * 
	 * @return 步数
	 */
	public int getSteps() {
		return steps;
	}

	/**
	 * 获取热量
	 * 
	 * @return 热量
	 */
	public double getCalories() {
		return calories;
	}

	/**
	 * 获取距离
	 * 
	 * @return 距离
	 */
	public double getDistance() {
		return distance;
	}

	/**
	 * 获取心跳
	 * 
	 * @return 心跳
	 */
	public int getHeartBeats() {
		return heartBeats;
	}
}
