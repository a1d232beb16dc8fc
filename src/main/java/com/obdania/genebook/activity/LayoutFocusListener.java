/*
 * Swaps a container's background between the focused and normal text-field drawables as focus
 * changes, so a wrapper around an input can show focus.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.obdania.genebook.R;

class LayoutFocusListener implements View.OnFocusChangeListener {

	private final LinearLayout layout;

	final GeneBookJiuzhenBaseActivity activity;

	LayoutFocusListener(GeneBookJiuzhenBaseActivity activity, LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	/**
	 * The view whose focus changed is not used; only the layout given at construction is restyled.
	 */
	public void onFocusChange(View view, boolean flag) {
		if (flag) {
			layout.setBackgroundDrawable(activity.getResources().getDrawable(
					R.drawable.textfield_a));
			return;
		} else {
			layout.setBackgroundDrawable(activity.getResources().getDrawable(
					R.drawable.textfield));
			return;
		}
	}

}
