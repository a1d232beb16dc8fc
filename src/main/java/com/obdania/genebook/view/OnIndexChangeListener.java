package com.obdania.genebook.view;

/**
 * 该接口用于自定义Spinner控件
 * 
 */
public abstract interface OnIndexChangeListener {

	/**
	 * 当结果发生改变时，要触发的操作，在外部代用
	 */
	public abstract void onIndexChanged(int selectedIndex);

}
