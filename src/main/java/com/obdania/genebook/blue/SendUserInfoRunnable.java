/*
 * Writes the packet from buildUserInfoPacket to the connected device; BlueReceiver posts this 100
 * ms after service discovery.
 */
package com.obdania.genebook.blue;

class SendUserInfoRunnable implements Runnable {
	final BlueReceiver outer;

	SendUserInfoRunnable(BlueReceiver outerInstance) {
		outer = outerInstance;
	}

	@Override
	public void run() {
		outer.outer.service.writeData(outer.outer.buildUserInfoPacket());
	}
}
