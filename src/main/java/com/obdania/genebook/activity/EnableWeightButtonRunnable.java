package com.obdania.genebook.activity;

	/**
	 * The Class EnableWeightButtonRunnable.
	 */
	class EnableWeightButtonRunnable implements Runnable {

		/** The activity. */
		final GeneBookWeightActivity activity;

		/**
		 * Instantiates a new enable weight button runnable.
		 *
		 * @param genebookweightactivity the genebookweightactivity
		 */
		EnableWeightButtonRunnable(GeneBookWeightActivity genebookweightactivity) {
            activity = genebookweightactivity;
        }

		/* (non-Javadoc)
		 * @see java.lang.Runnable#run()
		 */
		@Override
		public void run() {
			// This re-enables the submit button, which is expected to have been disabled elsewhere
			// before this runnable is posted.
			activity.submitButton.getButton().setEnabled(true);
		}


	}
