/*
 * Positive-button listener for the delete dialog that keeps the report id and the month key it was
 * given at creation.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class ConfirmDeleteListener implements
		DialogInterface.OnClickListener {
	final GeneBookTiJianJiuZhenActivity activity;
	private final  String itemId;
    private final  String reportUrl;

	ConfirmDeleteListener(
			GeneBookTiJianJiuZhenActivity geneBookTiJianJiuZhenActivity, String id,
			String year) {
				activity = geneBookTiJianJiuZhenActivity;
		itemId =id;
		reportUrl = year;
	}
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
	    new DeleteThread(this, itemId, reportUrl).start();
	}
}
