/*
 * Runnable that, when run, calls back(null) on the activity it was built with.
 */
package com.obdania.genebook.activity;

class BackRunnable implements Runnable {
	final GeneBookAddScanFoodActivity activity;

	BackRunnable(GeneBookAddScanFoodActivity geneBookAddScanFoodActivity) {
		activity = geneBookAddScanFoodActivity;
	}

	public void run() {
	        activity.back(null);
	    }
	}
