/*
 * A dialog click listener whose onClick does nothing, for a button that needs no action beyond the
 * dialog's own behaviour.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class EmptyDialogClickListener2 implements OnClickListener {
		
		final GeneBookSportActivity activity;
		
		EmptyDialogClickListener2(GeneBookSportActivity activity) {
			this.activity = activity;
		}
		
		public void onClick(DialogInterface dialog, int which) {
		}
	}
