/*
 * Closes the activity's dialog on click and changes nothing else.
 */
package com.obdania.genebook.activity;

import android.view.View;

class DismissDialogListener4 implements View.OnClickListener {

	final GeneBookJiuzhenBaseActivity activity;

	DismissDialogListener4(GeneBookJiuzhenBaseActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.dialog.dismiss();
	}

}
