/*
 * Stores the tapped pin row's position on the owning activity, then shows the activity's loading
 * dialog.
 */
package com.obdania.genebook.activity;

import android.view.View;

class DeletePinListener implements View.OnClickListener {

	final PinListAdapter adapter;
	private final int position;

	DeletePinListener(PinListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Set before showDialog, so the activity's field already holds this row when the dialog
		// appears.
		adapter.activity.position = this.position;
		adapter.activity.showDialog(adapter.activity.DIALOG_LOADING);
	}
}
