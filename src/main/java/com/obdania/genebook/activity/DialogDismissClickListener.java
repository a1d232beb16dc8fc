package com.obdania.genebook.activity;

import android.app.Dialog;
import android.view.View;

	/**
	 * Dismisses the given dialog when clicked.
	 */
	class DialogDismissClickListener implements android.view.View.OnClickListener {

		/** The activity. */
		final GeneBookWeightActivity activity;
		
		/** The dialog. */
		private final Dialog dialog;

		/**
		 * Instantiates a new dialog dismiss click listener.
		 *
		 * @param genebookweightactivity the genebookweightactivity
		 * @param dialog the dialog
		 */
		DialogDismissClickListener(GeneBookWeightActivity genebookweightactivity, Dialog dialog) {		
            activity = genebookweightactivity;
            // This keeps the specific dialog that the click will dismiss; the activity reference
            // is not used by onClick.
            this.dialog = dialog;
        }

		/* (non-Javadoc)
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		public void onClick(View view) {
			// This dismisses only the dialog passed to the constructor, whichever view was
			// clicked.
			dialog.dismiss();			
		}
	}
