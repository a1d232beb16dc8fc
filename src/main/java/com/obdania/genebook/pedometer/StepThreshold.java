/*
 * Holds one candidate threshold, fixed at construction, next to a hit count and a score that stay
 * settable so a caller can update them while it compares candidates.
 */
package com.obdania.genebook.pedometer;

/**
 * 候选步伐阈值及其命中次数与得分，供MathUtils.findPeakStep选取阈值
 */
public class StepThreshold {

	/** 阈值 */
	private float threshold;
	/** 以该阈值判定为一步的次数 */
	private int hitCount;
	/** 得分 */
	private int score;

	public StepThreshold(float threshold, int hitCount, int score) {
		this.threshold = threshold;
		this.hitCount = hitCount;
		this.score = score;
	}

	public float getThreshold() {
		return threshold;
	}

	public int getHitCount() {
		return hitCount;
	}

	public void setHitCount(int hitCount) {
		this.hitCount = hitCount;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
