/*
 * Switches the result screen between add-meal and complete modes. Checking shows the amount layout
 * and cancels any pending ResultBackRunnable. Unchecking hides the layout and schedules that
 * runnable to leave the screen after three seconds.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.obdania.genebook.R;

/**
 * 监听
 */
class ResultCheckListener implements CompoundButton.OnCheckedChangeListener {

	final GeneBookHomeProductResult result;
	
	ResultCheckListener(GeneBookHomeProductResult result) {
		this.result = result;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			result.completeButton.setText(R.string.scan_addMeal);
			result.amountLayout.setVisibility(View.VISIBLE);

			// getHandler is null while the checkbox is not attached to a window, so both branches
			// need it attached.
			result.addMealCheck.getHandler().removeCallbacks(
					result.resultBackRunnable);
		} else {
			result.completeButton.setText(R.string.complete);
			result.amountLayout.setVisibility(View.GONE);

			result.addMealCheck.getHandler().postDelayed(result.resultBackRunnable,
					3000);
		}
	}

}
