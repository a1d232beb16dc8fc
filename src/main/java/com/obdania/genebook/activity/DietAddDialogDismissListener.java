/*
 * Dismisses whatever dialog is currently stored in the activity's dialog5 field. That field is
 * reassigned when a picker opens, so this closes the dialog that was stored last.
 */
package com.obdania.genebook.activity;

import android.view.View;

/** 关闭日期选择框和选择次数设置框时触发的监听事件 */
	class DietAddDialogDismissListener implements View.OnClickListener {
		final GeneBookDietAddActivity activity;
		
		/**
		 * 构造函数
		 */
		DietAddDialogDismissListener(GeneBookDietAddActivity dietAddActivity) {
			activity = dietAddActivity;
		}

		/**
		 * 关闭 Dialog5对话框
		 * 
		 * @param v
		 *            被按下的按钮
		 */
		@Override
		public void onClick(View v) {
			activity.dialog5.dismiss();
		}
	}
