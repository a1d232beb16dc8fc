package com.obdania.genebook.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 扫描食物：修改主食份数
 */
class AmountWatcher1 implements TextWatcher {

	final GeneBookScanFoodActivity activity;

	AmountWatcher1(GeneBookScanFoodActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * A typed whole number becomes the staple amount; refreshAmount1 clamps it to 1..10 and
	 * recomputes the staple calories. Empty or non-digit text leaves the staple amount as it was.
	 */
	public void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		if (text.matches("^[0-9]+$")) {
			try {
				activity.amount1 = Integer.parseInt(text);
			} catch (NumberFormatException e) {
				// too many digits for an int: clamped to the maximum by refreshAmount1
				activity.amount1 = Integer.MAX_VALUE;
			}
			activity.refreshAmount1();
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
