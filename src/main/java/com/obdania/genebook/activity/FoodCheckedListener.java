/*
 * Maps a food checkbox's state to a food type on the scan activity. Checking the box selects type
 * 0, and unchecking it passes -1 to selectFoodType instead.
 */
package com.obdania.genebook.activity;

import android.widget.CompoundButton;

/**
 * 扫描时，选择食物类型 
 * 
 * 
 */
class FoodCheckedListener implements CompoundButton.OnCheckedChangeListener {
	/**
	 * GeneBookScanFoodActivity
	 */
	final GeneBookScanFoodActivity activity;

	FoodCheckedListener(GeneBookScanFoodActivity genebookscanfoodactivity) {
		super();
		activity = genebookscanfoodactivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		if (flag) {
			activity.selectFoodType(0);
		} else {
			activity.selectFoodType(-1);
		}
	}
}
