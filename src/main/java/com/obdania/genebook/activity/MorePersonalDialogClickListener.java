/*
 * Click handler that closes the personal dialog screen by calling its removeActivity method.
 */
package com.obdania.genebook.activity;

import android.view.View;

class MorePersonalDialogClickListener implements View.OnClickListener {
	final GeneBookMorePersonalDialogActivity activity;

	MorePersonalDialogClickListener(GeneBookMorePersonalDialogActivity activity)
	{
		super();
		this.activity = activity;
	}
	public void onClick(View v) {
		activity.removeActivity();
		return;
	}
}
