/*
 * Dialog button listener with an empty handler; it keeps the activity but never reads it.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
	final GeneBookMyBlueDeviceList activity;

	CancelDialogListener(GeneBookMyBlueDeviceList activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
