/*
 * Opens the data dialog, or re-sweeps an open one, on the UI thread after the socket-connected
 * broadcast.
 */
package com.obdania.genebook.blue;

class ShowDialogOnSocketRunnable implements Runnable {
	final BlueReceiver outer;

	ShowDialogOnSocketRunnable(BlueReceiver outerInstance) {
		outer = outerInstance;
	}

	@Override
	public void run() {
		outer.outer.showDialog();
	}
}
