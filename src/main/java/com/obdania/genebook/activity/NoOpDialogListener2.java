/*
 * A dialog button listener that does nothing, leaving only the dialog's own dismissal when the
 * button is pressed.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class NoOpDialogListener2 implements DialogInterface.OnClickListener {
	final GeneBookSportActivity owner;
	NoOpDialogListener2(GeneBookSportActivity owner) {
		this.owner = owner;
	}
	public void onClick(DialogInterface alertDialog, int which) {
	}
}
