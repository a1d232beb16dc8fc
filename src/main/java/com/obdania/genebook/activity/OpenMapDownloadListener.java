/*
 * When the dialog button is pressed, opens the offline map download screen as a separate screen
 * that returns no result.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;
import android.content.Intent;

class OpenMapDownloadListener implements DialogInterface.OnClickListener {
	final GeneBookSportActivity owner;
	OpenMapDownloadListener(GeneBookSportActivity owner) {
		this.owner = owner;
	}
	public void onClick(DialogInterface alertDialog, int which) {
        // Started with startActivity rather than startActivityForResult, so the owner gets nothing
        // back when it closes.
        Intent intent = new Intent(owner, GeneBookMoreMapDownload.class);
        owner.startActivity(intent);		
	}
}
