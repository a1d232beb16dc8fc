/*
 * Swaps a given view's background between the focused and normal text-field drawables as focus
 * changes; the restyled view may differ from the one whose focus is watched.
 */
package com.obdania.genebook.activity;

import android.view.View;

import com.obdania.genebook.R;

class ViewFocusListener implements View.OnFocusChangeListener {

	private final View view;

	final GeneBookJiuzhenBaseActivity activity;

	ViewFocusListener(GeneBookJiuzhenBaseActivity activity, View targetView) {
		this.activity = activity;
		this.view = targetView;
	}

	public void onFocusChange(View v, boolean flag) {
		if (flag) {
			view.setBackgroundDrawable(activity.getResources().getDrawable(
					R.drawable.textfield_a));
			return;
		} else {
			view.setBackgroundDrawable(activity.getResources().getDrawable(
					R.drawable.textfield));
			return;
		}
	}

}
