package com.obdania.genebook.qrcode;

import android.app.Activity;

/**
 * Closes the activity it was given; InactivityTimer runs it after five idle minutes.
 */
final class FinishListener implements Runnable {
	private final Activity activityToFinish;

	FinishListener(Activity activityToFinish) {
		this.activityToFinish = activityToFinish;
	}

	@Override
	public void run() {
		// A page that is already finishing is left alone, so finish() is not called twice.
		if (!activityToFinish.isFinishing()) {
			activityToFinish.finish();
		}
	}
}
