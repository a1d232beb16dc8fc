/*
 * Reacts to each change in the username box. It shows the clear button only while the box has
 * text, then rebuilds the suggestion list by clearing accountAdapter's items, calling
 * suggestEmails with the new text and refreshing the adapter.
 */
package com.obdania.genebook.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入监听事件：显示历史登录列表
 */
class SearchTextWatcher2 implements TextWatcher {
	/** 外部类 */
	final GeneBookLoginActivity outerActivity;

	/**
	 * 构造器
	 * 
	 * @param outer
	 *            (IN)外部Activity
	 */
	SearchTextWatcher2(GeneBookLoginActivity outer) {
		outerActivity = outer;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (TextUtils.isEmpty(outerActivity.usernameInput.getText().toString())) {
			outerActivity.unCloseButton.setVisibility(View.INVISIBLE);
		} else {
			outerActivity.unCloseButton.setVisibility(View.VISIBLE);
		}
		String newText = s.toString();
		// Clearing first means suggestEmails always starts from an empty list, so old suggestions
		// never stay behind.
		outerActivity.accountAdapter.items.clear();
		outerActivity.suggestEmails(newText);
		outerActivity.accountAdapter.notifyDataSetChanged();
	}
}
