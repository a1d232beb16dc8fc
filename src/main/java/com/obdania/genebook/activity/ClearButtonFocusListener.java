/*
 * Shows the clear button beside the username box only while the box has focus and holds text;
 * otherwise it hides the button with INVISIBLE, so the layout keeps its space.
 */
package com.obdania.genebook.activity;

import android.text.TextUtils;
import android.view.View;

/**
 * 控制用户名输入框旁的清除按钮控件是否显示
 */
class ClearButtonFocusListener implements View.OnFocusChangeListener {
	/** 外部类 */
	final GeneBookLoginActivity outerActivity;

	/**
	 * 构造器
	 * 
	 * @param outer
	 *            (IN)外部Activity
	 */
	ClearButtonFocusListener(GeneBookLoginActivity outer) {
		outerActivity = outer;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && !TextUtils.isEmpty(outerActivity.usernameInput
				.getText().toString())) {
			outerActivity.unCloseButton.setVisibility(View.VISIBLE);
		} else {
			outerActivity.unCloseButton.setVisibility(View.INVISIBLE);
		}
	}
}
