/*
 * Closes activity.dataDialog only while no measurement is running, leaving it up during one and
 * skipping a missing or hidden dialog.
 */
package com.obdania.genebook.activity;

class DismissProgressTask implements Runnable {
	final GeneBookMyBlueDeviceList activity;

	DismissProgressTask(GeneBookMyBlueDeviceList activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		if (!activity.measuring && activity.dataDialog != null
				&& activity.dataDialog.isShowing())
			activity.dataDialog.dismiss();
	}
}
