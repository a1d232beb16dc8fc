package com.obdania.genebook.activity;

	/**
	 * The Class JianceRefreshRunnable.
	 */
	class JianceRefreshRunnable implements Runnable {

		/** The activity. */
		final GeneBookjianceActivity activity;

		/**
		 * Instantiates a new jiance refresh runnable.
		 *
		 * @param genebookjianceactivity the genebookjianceactivity
		 */
		JianceRefreshRunnable(GeneBookjianceActivity genebookjianceactivity) {
			this.activity = genebookjianceactivity;
		}

		/* (non-Javadoc)
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
			// This applies the marquee to the current item name views.
			activity.setMarquee(activity.itemNameViews);			
		}
	}
