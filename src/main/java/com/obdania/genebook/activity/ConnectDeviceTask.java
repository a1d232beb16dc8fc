/*
 * Starts a connection to the selected device's address, doing nothing when either the service or
 * the selection is missing.
 */
package com.obdania.genebook.activity;

class ConnectDeviceTask implements Runnable {
	final GeneBookMyBlueDeviceList activity;

	ConnectDeviceTask(GeneBookMyBlueDeviceList activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		if (activity.bleService != null && activity.selectedDevice != null) {
			activity.bleService.connect(activity.selectedDevice.getAddress());
		}
	}
}
