/*
 * Confirms the meal-type wheel: the label at the wheel's current index becomes the activity's
 * mealFlag, which SaveMealThread later sends. The label is also shown in the target TextView
 * before dialog5 closes.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.TextView;

import com.obdania.genebook.wheelview.WheelView;

/** 单击确定时触发的对应事件 */
class DietWheelConfirmListener implements View.OnClickListener {
	private final WheelView wheel;
	private final View target;
	final GeneBookDietAddActivity activity;
	
	/**
	 * 构造函数
	 * 
	 * @param wheel
	 *            选择框
	 * @param target
	 *            目标显示区控件
	 */
	DietWheelConfirmListener(GeneBookDietAddActivity dietAddActivity,
			WheelView wheel, View target) {
		activity = dietAddActivity;
		this.wheel = wheel;
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		activity.mealFlag = wheel.getAdapter().getItem(wheel.getCurrentItem());
		((TextView) target).setText(activity.mealFlag);
		activity.dialog5.dismiss();
	}
}
