package com.obdania.genebook.activity;

/**
 * Re-enables the share button once it is posted back.
 */
class EnableButtonRunnable4 implements Runnable {
	final GeneBookLipidsActivity activity;

	EnableButtonRunnable4(GeneBookLipidsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.contentView.getShareIcon().setEnabled(true);
	}

}
