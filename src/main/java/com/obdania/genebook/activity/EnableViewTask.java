/*
 * Runnable that turns the share button back on when it is run.
 */
package com.obdania.genebook.activity;

class EnableViewTask implements Runnable {
	final GeneBookDatabrowserActivity activity;

	EnableViewTask(GeneBookDatabrowserActivity i) {
		activity = i;
	}

	@Override
	public void run() {
		activity.shareButton.setEnabled(true);
	}
}
