/*
 * Applies the weight chosen in the picker that FoodWeightClickListener opens. It updates both the
 * row text and the matching entry in selectedFoods, then closes dialog5.
 */
package com.obdania.genebook.activity;

import android.view.View;

import com.obdania.genebook.wheelview.WheelView;

/** 单击数字框确认时触发的对应事件 */
class FoodWeightConfirmListener implements View.OnClickListener {
	final FoodWeightClickListener clickListener;
	private final WheelView wheel;
	private final FoodItemHolder holder;
	private final int position;
	
	FoodWeightConfirmListener(
			FoodWeightClickListener foodWeightClickListener,FoodItemHolder holder, WheelView wheel,
			int position) {
		clickListener = foodWeightClickListener;
		this.holder = holder;
		this.wheel = wheel;
		this.position = position;
	}

	/**
	 * 实现数字框确认单击事件
	 * 
	 * @param v
	 *            被按下的按钮
	 */
	@Override
	public void onClick(View v) {
		// The weight is the index plus one, so index 149 gives "150g" and an amount of 150.
		// Setting the model as well as the text keeps the value when the row is redrawn and when
		// SaveMealThread reads it.
		String weightText = (wheel.getCurrentItem() +1) + "g";
		holder.weightText.setText(weightText);
		//更新Product
		clickListener.adapter.activity.selectedFoods.get(position).setAmount(wheel.getCurrentItem() +1);
		clickListener.adapter.activity.dialog5.dismiss();
	}
}
