package com.obdania.genebook.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 修改点餐份数：把输入的份数写回 amount，再由 updateAmountButtons 限定范围并刷新热量
 */
class AmountTextWatcher implements TextWatcher {

	final GeneBookHomeProductResult result;

	AmountTextWatcher(GeneBookHomeProductResult result) {
		this.result = result;
	}

	/**
	 * Empty or non-digit text is left alone while the user is typing; a clamped value is written
	 * back by updateAmountButtons, which runs this watcher once more with the new text.
	 */
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		if (text.matches("^[0-9]{1,9}$")) {
			result.amount = Integer.parseInt(text);
			result.updateAmountButtons();
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
