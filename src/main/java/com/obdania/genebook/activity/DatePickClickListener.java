/*
 * Opens the add activity's date picker for the clicked view, with the title 选择检测日期.
 */
package com.obdania.genebook.activity;

import android.view.View;

/**
 * 选择日期
 */
class DatePickClickListener implements View.OnClickListener {
	/** 外部类 */
	final GeneBookMetaAddActivity outerActivity;

	/**
	 * 构造函数
	 * 
	 * @param outer
	 *            (IN)外部类
	 */
	DatePickClickListener(GeneBookMetaAddActivity outer) {
		outerActivity = outer;
	}

	@Override
	public void onClick(View v) {
		outerActivity.showDatePicker(v, "选择检测日期");
	}
}
