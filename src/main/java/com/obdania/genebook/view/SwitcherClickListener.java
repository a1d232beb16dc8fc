/*
 * Opens RecordView's left menu, passing 500, when the switcher icon it is attached to is clicked.
 */
package com.obdania.genebook.view;

import android.view.View;

class SwitcherClickListener implements View.OnClickListener {
	final RecordView recordView;

	SwitcherClickListener(RecordView recordView) {
		this.recordView = recordView;
	}

	@Override
	public void onClick(View view) {
		recordView.slidingMenu.openLeftMenu(500);
	}
}
