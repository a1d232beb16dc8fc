/*
 * Closes the weight picker by dismissing the activity's dialog5, reached through the click
 * listener's adapter. The holder text and selectedFoods keep their values.
 */
package com.obdania.genebook.activity;

import android.view.View;

/** 单击数字框取消时触发的对应事件 */
class FoodWeightCancelListener implements View.OnClickListener {
	final FoodWeightClickListener clickListener;
	
	FoodWeightCancelListener(FoodWeightClickListener foodWeightClickListener) {
		clickListener = foodWeightClickListener;
	}

	/**
	 * 实现数字框取消单击事件
	 * 
	 * @param v
	 *            被按下的按钮
	 */
	@Override
	public void onClick(View v) {
		clickListener.adapter.activity.dialog5.dismiss();
	}
}
