/*
 * Turns the view it was built with back on each time it runs, so it can be posted to re-enable a
 * view that was disabled earlier.
 */
package com.obdania.genebook.activity;

import android.view.View;

class EnableViewRunnable implements Runnable {
	final GeneBookScanFoodActivity activity;
	private final View view;

	EnableViewRunnable(GeneBookScanFoodActivity genebookscanfoodactivity,
			View view1) {
		super();
		activity = genebookscanfoodactivity;
		view = view1;
	}

	@Override
	public void run() {
		view.setEnabled(true);
	}
}
