package com.obdania.genebook.util;

/**
 * 血糖水平（mmol/L）：空腹 3.9–6.1 为正常，餐后 3.9–7.8 为正常。
 * 序号与记录的 state 一致：1 偏低，2 正常，3 偏高。
 */
public enum BloodSugar {
	LOW(1), NORMAL(2), HIGH(3);

	/** 空腹标记 */
	public static final int FLAG_FASTING = 1;

	private final int index;

	private BloodSugar(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * @param flag 1 空腹，其他（2 餐后）按餐后标准
	 * @param bg   血糖值 mmol/L
	 */
	public static BloodSugar getBloodSugar(int flag, float bg) {
		float upper = flag == FLAG_FASTING ? 6.1f : 7.8f;
		// The lower bound 3.9 is the same for both states, and both bounds count as normal. For
		// example, fasting 6.1 is NORMAL and 6.2 is HIGH.
		if (bg < 3.9) {
			return LOW;
		} else if (bg <= upper) {
			return NORMAL;
		}
		return HIGH;
	}
}
