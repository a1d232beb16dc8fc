package com.obdania.genebook.util;

/**
 * 身体水分率水平（%）。正常范围：男 55–65，女 45–60。
 * 序号与记录的 water 一致：0 偏低，1 正常，2 偏高。
 */
public enum Water {
	LOW(0), NORMAL(1), HIGH(2);

	/** 男性 */
	public static final int MALE = 1;

	private final int index;

	private Water(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * @param gender 1 男，其他按女
	 * @param bw     水分率 %
	 */
	public static Water getWater(int gender, float bw) {
		float lower = gender == MALE ? 55 : 45;
		float upper = gender == MALE ? 65 : 60;
		// Both bounds count as normal: a man at exactly 55 or 65 is NORMAL, at 65.1 HIGH.
		if (bw < lower) {
			return LOW;
		} else if (bw <= upper) {
			return NORMAL;
		}
		return HIGH;
	}
}
