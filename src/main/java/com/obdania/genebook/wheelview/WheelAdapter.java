package com.obdania.genebook.wheelview;

/**
 * 滚轮的数据源：按序号给出每一项的文字。
 */
public interface WheelAdapter {

	/** 项数 */
	int getItemsCount();

	/**
	 * 序号对应的文字；序号越界时返回null。
	 */
	String getItem(int index);

	/** getItem under the shrunk name some callers use (wheel.a().a(wheel.f())). */
	String a(int index);

	/** getItem under the name the view-adapter callers use (getViewAdapter().getItemText). */
	String getItemText(int index);

	/**
	 * 最长一项的字符数，用于估算滚轮宽度。
	 */
	int getMaximumLength();
}
