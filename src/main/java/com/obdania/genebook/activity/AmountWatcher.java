package com.obdania.genebook.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 扫描食物：修改商品数量
 */
class AmountWatcher implements TextWatcher {

	final GeneBookScanFoodActivity activity;

	AmountWatcher(GeneBookScanFoodActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * A typed whole number becomes the amount; refreshAmount clamps it to 1..10 and recomputes the
	 * calories. Empty or non-digit text leaves the amount as it was.
	 */
	public void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		if (text.matches("^[0-9]+$")) {
			try {
				activity.amount = Integer.parseInt(text);
			} catch (NumberFormatException e) {
				// too many digits for an int: clamped to the maximum by refreshAmount
				activity.amount = Integer.MAX_VALUE;
			}
			activity.refreshAmount();
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
