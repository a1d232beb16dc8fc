/*
 * Click handler that asks the slider layout to show its data list, passing the clicked view along.
 */
package com.obdania.genebook.view;

import android.view.View;

class SliderClickListener implements View.OnClickListener {
	final DataSliderRelativeLayout slider;
	SliderClickListener(DataSliderRelativeLayout slider) {
		this.slider=slider;
	}

	@Override
	public void onClick(View view) {
		slider.showDataList(view);
	}
}
