package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;

	/**
	 * The Class WeightRankClickListener.
	 */
    class WeightRankClickListener  implements android.view.View.OnClickListener {

    	/** The activity. */
    	final GeneBookWeightActivity activity;

		/**
		 * Instantiates a new weight rank click listener.
		 *
		 * @param genebookweightactivity the genebookweightactivity
		 */
		WeightRankClickListener(GeneBookWeightActivity genebookweightactivity){
        	activity = genebookweightactivity;
        }

		/* (non-Javadoc)
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		public void onClick(View view) {
			// This opens the weight rank screen; it carries no extras.
			Intent intent = new Intent(activity, GenebookWeightRankActivity.class);
			activity.startActivity(intent);
		}
	}
