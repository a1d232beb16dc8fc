/*
 * Closes the activity's shared dialog5 when the date picker's cancel button is pressed. It leaves
 * mealDate and the target text as they were.
 */
package com.obdania.genebook.activity;

import android.view.View;

/** 单击日期选择框取消时触发的对应事件 */
class DietAddDialogCancelListener implements View.OnClickListener {
	final GeneBookDietAddActivity activity;
	
	/**
	 * 构造函数
	 */
	DietAddDialogCancelListener(GeneBookDietAddActivity dietAddActivity) {
		activity = dietAddActivity;
	}

	/**
	 * 实现选择框取消单击事件
	 * 
	 * @param v
	 *            被按下的按钮
	 */
	@Override
	public void onClick(View v) {
		activity.dialog5.dismiss();
	}
}
