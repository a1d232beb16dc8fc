/*
 * Dismisses the personal activity's dialog6, dropping any value picked on the wheel without
 * touching other state.
 */
package com.obdania.genebook.activity;

import android.view.View;

class WheelCancelListener implements View.OnClickListener
{

	final GeneBookMorePersonalActivity activity;

	WheelCancelListener(GeneBookMorePersonalActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void onClick(View view)
	{
		activity.dialog6.dismiss();
	}
}
