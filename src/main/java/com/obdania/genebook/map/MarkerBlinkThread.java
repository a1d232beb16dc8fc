/*
 * Blinks the wrapper's currentItem by taking it off or putting it back on the marker overlay every
 * 500 ms and refreshing the map, until the wrapper's stopped flag becomes true.
 */
package com.obdania.genebook.map;

class MarkerBlinkThread extends Thread {

	final BaiduMapWrapper owner;

	MarkerBlinkThread(BaiduMapWrapper baiduMapWrapper) {
		owner = baiduMapWrapper;
	}

	@Override
	public void run() {
		while (!owner.stopped) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Checked again after the sleep so that a stop during the pause does not flip the
			// marker one more time.
			if (owner.stopped) {
				break;
			}
			if (owner.markerOverlay.getAllItem().contains(owner.currentItem)) {
				owner.markerOverlay.removeItem(owner.currentItem);
			} else {
				owner.markerOverlay.addItem(owner.currentItem);
			}
			owner.refresh();
		}
	}
}
