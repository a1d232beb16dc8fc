/*
 * Receives the data position of a row dragged sideways off the list and released.
 */
package com.obdania.genebook.dslv;

/**
 * 拖动删除的回调：一项被横向拖出列表一半宽度以上时，松手即删除。
 * 位置是数据源中的位置（不含表头）。
 */
public interface DragSortListener2 {

	void remove(int which);
}
