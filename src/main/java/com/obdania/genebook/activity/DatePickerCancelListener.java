/*
 * Closes the personal activity's dialog6 without writing anything, so whatever was picked is
 * dropped.
 */
package com.obdania.genebook.activity;

import android.view.View;

class DatePickerCancelListener implements View.OnClickListener
{
	final GeneBookMorePersonalActivity activity;

	DatePickerCancelListener(GeneBookMorePersonalActivity activity)
	{
		super();
		this.activity = activity;
	}

	public void onClick(View view)
	{
		activity.dialog6.dismiss();
	}
}
