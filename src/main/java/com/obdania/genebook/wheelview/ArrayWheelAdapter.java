/*
 * Wraps an array as wheel items and renders each element with String.valueOf. The maximum length
 * is taken as given by the caller and is not computed from the array.
 */
package com.obdania.genebook.wheelview;

/**
 * 数组滚轮的数据源：每一项是数组中对应元素的文字。
 *
 * @param <T> 元素类型
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	private final T[] items;
	/** 最长一项的字符数 */
	private final int maxLength;

	public ArrayWheelAdapter(T[] items, int maxLength) {
		this.items = items;
		this.maxLength = maxLength;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItem(int index) {
		// Out-of-range indexes yield null, which WheelView skips when it draws and measures items.
		if (index < 0 || index >= items.length) {
			return null;
		}
		return String.valueOf(items[index]);
	}

	@Override
	public String a(int index) {
		return getItem(index);
	}

	@Override
	public String getItemText(int index) {
		return getItem(index);
	}

	@Override
	public int getMaximumLength() {
		return maxLength;
	}
}
