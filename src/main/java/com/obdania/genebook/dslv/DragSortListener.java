package com.obdania.genebook.dslv;

/**
 * 拖动排序全过程的回调。位置都是数据源中的位置（不含表头）。
 */
public interface DragSortListener {

	/** 长按开始拖动 position 处的一项 */
	void onDragStarted(int position);

	/** 松手：from 处的一项移到 to 处 */
	void onItemMoved(int from, int to);

	/** 拖动中，浮动项移到了 to 处的上方 */
	void onDragging(int from, int to);
}
