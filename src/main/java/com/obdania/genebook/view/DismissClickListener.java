/*
 * Click handler that closes the popup window it was built with, whatever view was clicked; the
 * popup must be non-null by then.
 */
package com.obdania.genebook.view;

import android.view.View;
import android.widget.PopupWindow;

class DismissClickListener implements View.OnClickListener {
	private final PopupWindow popupWindow;
	final DataSliderRelativeLayout slider;
	DismissClickListener(DataSliderRelativeLayout slider,PopupWindow popupWindow) {
		this.slider=slider;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
