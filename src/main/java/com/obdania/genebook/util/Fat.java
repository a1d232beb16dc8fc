package com.obdania.genebook.util;

/**
 * 体脂率水平（%）。正常范围：男 30 岁以下 14–20，30 岁及以上 17–23；
 * 女 30 岁以下 17–24，30 岁及以上 20–27。
 * 序号与记录的 criterion 一致：1 偏低，2 正常，3 偏高。
 */
public enum Fat {
	LOW(1), NORMAL(2), HIGH(3);

	/** 男性 */
	public static final int MALE = 1;

	private final int index;

	private Fat(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * @param gender 1 男，其他按女
	 * @param age    年龄（岁）
	 * @param fat    体脂率 %
	 */
	public static Fat getFat(int gender, int age, float fat) {
		float lower;
		float upper;
		if (gender == MALE) {
			// Age 30 falls in the older band. For example, a man of 30 at 16% is LOW, while at 29
			// he is NORMAL.
			lower = age < 30 ? 14 : 17;
			upper = age < 30 ? 20 : 23;
		} else {
			lower = age < 30 ? 17 : 20;
			upper = age < 30 ? 24 : 27;
		}
		if (fat < lower) {
			return LOW;
		} else if (fat <= upper) {
			return NORMAL;
		}
		return HIGH;
	}
}
