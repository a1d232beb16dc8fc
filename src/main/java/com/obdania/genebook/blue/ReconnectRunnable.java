/*
 * Eight seconds after a save, refreshes the service, but only while it is still bound and
 * connected is true.
 */
package com.obdania.genebook.blue;

class ReconnectRunnable implements Runnable {
	final MeasureHandler outer;

	ReconnectRunnable(MeasureHandler outerInstance) {
		outer = outerInstance;
	}

	@Override
	public void run() {
		if (outer.outer.service != null && outer.outer.connected) {
			// 刷新
			outer.outer.service.refresh();
		}
	}
}
