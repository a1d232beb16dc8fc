/*
 * Posted as a Runnable, it turns the scan activity's share button back on by calling
 * setEnabled(true) when run.
 */
package com.obdania.genebook.activity;

	/**
	 * The Class EnableScanButtonRunnable.
	 */
	class EnableScanButtonRunnable
	    implements Runnable
	{

	    EnableScanButtonRunnable(GeneBookAddScanFoodActivity addScanFoodActivity)
	    {
	    	activity = addScanFoodActivity;
	    }

		public void run()
	    {	
	        activity.shareButton.setEnabled(true);
	    }

	    /** The activity. */
    	final GeneBookAddScanFoodActivity activity;
	}
