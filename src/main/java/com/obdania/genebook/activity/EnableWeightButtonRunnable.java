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
			// This re-enables the share button, which share() disabled before posting this
			// runnable.
			activity.contentView.getShareIcon().setEnabled(true);
		}


	}
