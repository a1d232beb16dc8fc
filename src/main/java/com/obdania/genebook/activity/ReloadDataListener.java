/*
 * When the dialog button is pressed, starts the owner's data refresh through onRefreshRequested.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class ReloadDataListener implements DialogInterface.OnClickListener {
	final GeneBookSportActivity owner;
	ReloadDataListener(GeneBookSportActivity owner) {
		this.owner = owner;
	}
	public void onClick(DialogInterface alertDialog, int which) {
		owner.onRefreshRequested();
	}
}
