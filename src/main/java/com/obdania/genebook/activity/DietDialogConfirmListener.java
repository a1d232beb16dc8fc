/*
 * Deletes the current meal through the diet activity whenever the dialog button it is attached to
 * is pressed, whatever the value of which.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

class DietDialogConfirmListener implements DialogInterface.OnClickListener{
		final GeneBookDietActivity activity;

		DietDialogConfirmListener(GeneBookDietActivity dietActivity) {
			activity = dietActivity;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			activity.deleteMeal();
		}
	}
