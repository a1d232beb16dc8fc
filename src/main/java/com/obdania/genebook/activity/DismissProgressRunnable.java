/*
 * Closes dataDialog only if it exists and is still showing, so a delayed run after it was closed
 * has no effect.
 */
package com.obdania.genebook.activity;

class DismissProgressRunnable implements Runnable {
	final BlueListHandler owner;

	DismissProgressRunnable(BlueListHandler blueListHandler) {
		super();
		this.owner = blueListHandler;
	}

	public void run() {
		if ((owner.activity.dataDialog != null)
				&& (owner.activity.dataDialog.isShowing())) {
			owner.activity.dataDialog.dismiss();
		}
	}
}
