package com.obdania.genebook.activity;

import android.content.DialogInterface;

	/**
	 * Dismisses the dialog when it is cancelled.
	 */
	class DialogCancelListener3 implements android.content.DialogInterface.OnCancelListener {

		/** The activity. */
		final GeneBookWeightActivity activity;

		/**
		 * Instantiates a new dialog cancel listener3.
		 *
		 * @param genebookweightactivity the genebookweightactivity
		 */
		DialogCancelListener3(GeneBookWeightActivity genebookweightactivity) {
            activity = genebookweightactivity;
        }

		/* (non-Javadoc)
		 * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
		 */
		public void onCancel(DialogInterface dialog) {
			// The dialog passed in to the callback is dismissed, not a stored one.
			dialog.dismiss();
		}		
	}
