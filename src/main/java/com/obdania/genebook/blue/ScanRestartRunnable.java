/*
 * Posted by setScanning with SCAN_TIMEOUT. If the scan is still running, it stops and restarts it,
 * and the restart posts a new copy, so scans repeat every 10 s until stopped.
 */
package com.obdania.genebook.blue;

class ScanRestartRunnable implements Runnable {
	final BluetoothMeasureManager outer;

	ScanRestartRunnable(BluetoothMeasureManager outerInstance) {
		outer = outerInstance;
	}

	@Override
	public void run() {
		if (outer.scanning) {
			outer.setScanning(false);
			outer.setScanning(true);
		}
	}
}
