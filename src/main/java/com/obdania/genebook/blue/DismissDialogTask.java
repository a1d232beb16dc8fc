/*
 * Dismisses the manager's dataDialog only when no device is connected and the dialog exists and is
 * showing.
 */
package com.obdania.genebook.blue;

class DismissDialogTask implements Runnable {
    @Override
	public void run() {
		if (!service.connected) {
			if (service.dataDialog != null) {
				if (service.dataDialog.isShowing())
					service.dataDialog.dismiss();
			}
		}
	}

	final BluetoothMeasureManager service;

	DismissDialogTask(BluetoothMeasureManager service) {
		this.service = service;
	}
}
