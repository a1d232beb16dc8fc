/*
 * Dialog button handler that only dismisses the dialog that delivered the click;
 * MarkLongClickListener uses it for the button that does not delete.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class DismissDialogListener2 implements android.content.DialogInterface.OnClickListener
{
	final MarkLongClickListener listener;

	DismissDialogListener2(MarkLongClickListener markLongClickListener)
	{
		listener = markLongClickListener;
	}

	@Override
	public void onClick(DialogInterface dlg, int which)
	{
		dlg.dismiss();
	}

}
