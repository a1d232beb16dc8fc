/*
 * Runs on the UI thread after a disconnect broadcast, tells the user and restarts measuring with
 * startMeasure, but only if a connection had been reported.
 */
package com.obdania.genebook.blue;

import android.widget.Toast;

class DisconnectRunnable implements Runnable {
	final BlueReceiver outer;

	DisconnectRunnable(BlueReceiver outerInstance) {
		outer = outerInstance;
	}

	@Override
	public void run() {
		if (outer.outer.connected) {
			Toast.makeText(outer.outer.activity, "断开连接", Toast.LENGTH_SHORT).show();
			outer.outer.startMeasure();
		}
	}
}
