/*
 * Stops the pull-to-refresh indicator on the owner's list when the dialog button is pressed,
 * ending a refresh that is not going ahead.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class DismissSyncListener implements DialogInterface.OnClickListener {
	final GeneBookSportActivity owner;
	DismissSyncListener(GeneBookSportActivity owner) {
		this.owner = owner;
	}
	public void onClick(DialogInterface alertDialog, int which) {
		owner.pullRefreshList.stopRefresh();
	}
}
