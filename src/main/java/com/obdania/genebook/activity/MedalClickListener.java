/*
 * Dismisses the dialog passed at construction whenever the view this listener is set on is
 * clicked.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class MedalClickListener implements OnClickListener {

	private final Dialog dialog;
	
	final GenebookWeightRankActivity activity;
	
	MedalClickListener(GenebookWeightRankActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}

}
