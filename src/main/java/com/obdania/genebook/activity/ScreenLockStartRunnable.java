package com.obdania.genebook.activity;

/**
 * The lock screen's delayed start, posted 300 ms after onCreate: starts the activity's lockThread
 * (ScreenLockRunnable), which starts the arrow animation.
 */
class ScreenLockStartRunnable extends ScreenLockRunnable {

	/**
	 * Adds no behavior of its own; run() is inherited unchanged from ScreenLockRunnable.
	 */
	ScreenLockStartRunnable(GenebookScreenLockActivity activity) {
		super(activity);
	}
}
