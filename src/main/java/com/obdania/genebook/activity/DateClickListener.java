/*
 * Opens the edit activity's date picker for the clicked view, with the title 检测日期.
 */
package com.obdania.genebook.activity;

import android.view.View;

class DateClickListener implements View.OnClickListener {

	final GeneBookMetaEditActivity outerActivity;

	/**
	 * 构造函数
	 * 
	 * @param outer
	 *            (IN)外部类
	 */
	DateClickListener(GeneBookMetaEditActivity outer) {
		outerActivity = outer;
	}

	@Override
	public void onClick(View v) {
		outerActivity.showDatePicker(v, "检测日期");
	}
}
