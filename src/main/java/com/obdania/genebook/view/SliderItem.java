/*
 * Holds one slider entry's code, icon and label; the two label parts are filled when the entry is
 * picked from the popup.
 */
package com.obdania.genebook.view;

public class SliderItem {
	// 数据编码
	public int index;
	//显示的图片资源
	public int iconRes;
	// 显示标签
	public String label;
	//标签首段数据
	public String firstPart;
	//标签偏移段数据
	public String secondPart;
	
	final DataSliderRelativeLayout slider;
	public SliderItem(DataSliderRelativeLayout slider){
		this.slider=slider;
	}
}
