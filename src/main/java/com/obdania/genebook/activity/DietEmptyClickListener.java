/*
 * A dialog button listener whose click handler does nothing, so the button starts no work of its
 * own.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class DietEmptyClickListener implements DialogInterface.OnClickListener{
		final GeneBookDietActivity activity;

		DietEmptyClickListener(GeneBookDietActivity dietActivity) {
			activity = dietActivity;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
	}
