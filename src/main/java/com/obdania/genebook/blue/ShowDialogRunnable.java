/*
 * Opens the data dialog, or re-sweeps an open one, on the UI thread after service discovery.
 */
package com.obdania.genebook.blue;

class ShowDialogRunnable implements Runnable {
	final BlueReceiver outer;

	ShowDialogRunnable(BlueReceiver outerInstance) {
		outer = outerInstance;
	}

	@Override
	public void run() {
		outer.outer.showDialog();
	}
}
