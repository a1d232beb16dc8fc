/*
 * Runs on the Timer's thread and posts a ScrollRunnable to slidingMenu, so the scroll check and
 * menu movement happen on the UI thread.
 */
package com.obdania.genebook.activity;

import java.util.TimerTask;

class ScrollTimerTask extends TimerTask {

	final GeneBookHomeActivity activity;

	ScrollTimerTask(GeneBookHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.slidingMenu.post(new ScrollRunnable(this));
	}
}
