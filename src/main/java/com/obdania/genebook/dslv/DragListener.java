package com.obdania.genebook.dslv;

/**
 * 拖动排序结束时的回调：把 from 处的一项放到 to 处。
 * 位置都是数据源中的位置（不含表头）。
 */
public interface DragListener {

	/**
	 * from and to are data positions. The listener reorders its own data source.
	 */
	void drop(int from, int to);
}
