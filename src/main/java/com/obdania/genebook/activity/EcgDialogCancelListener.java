/*
 * Dialog button handler that keeps a reference to the ECG activity but does nothing when clicked.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class EcgDialogCancelListener implements DialogInterface.OnClickListener {

	final GeneBookEcgActivity activity;

	EcgDialogCancelListener(GeneBookEcgActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
