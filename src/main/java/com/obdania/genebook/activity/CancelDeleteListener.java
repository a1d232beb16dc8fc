/*
 * Negative-button listener for the delete dialog; its onClick takes no action of its own, so
 * choosing it starts no deletion.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	final GeneBookTiJianJiuZhenActivity activity;

	CancelDeleteListener(
			GeneBookTiJianJiuZhenActivity geneBookTiJianJiuZhenActivity) {
				activity = geneBookTiJianJiuZhenActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
    }
}
