/*
 * Dialog button handler that calls the ECG activity's deleteRecord for any button index it
 * receives.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class EcgDialogConfirmListener implements DialogInterface.OnClickListener {

	final GeneBookEcgActivity activity;

	EcgDialogConfirmListener(GeneBookEcgActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.deleteRecord();
	}

}
