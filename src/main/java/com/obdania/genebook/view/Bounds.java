package com.obdania.genebook.view;

/**
 * 定义控件拖动的边界
 */
class Bounds {
	// 显示范围：上
	int top;
	// 显示范围：下
	int bottom;
	// 显示范围：左
	int left;
	// 显示范围：右
	int right;
	
	/**
	 * Holds the drag limits; the slider reference is kept but not used here.
	 */
	final DataSliderRelativeLayout slider;
	Bounds(DataSliderRelativeLayout slider){
		this.slider=slider;
	}
}
