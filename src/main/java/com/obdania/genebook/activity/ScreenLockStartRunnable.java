package com.obdania.genebook.activity;

/**
 * Starts the arrow animation of the lock screen once the view is attached.
 */
class ScreenLockStartRunnable implements Runnable {

	final GenebookScreenLockActivity activity;
	
	ScreenLockStartRunnable(GenebookScreenLockActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		this.activity.animationDrawable.start();
	}
}
