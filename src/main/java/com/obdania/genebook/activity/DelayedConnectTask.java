/*
 * Writes the activity's user-info packet through bleService; BleEventReceiver posts it 100 ms
 * after service discovery.
 */
package com.obdania.genebook.activity;

class DelayedConnectTask implements Runnable {
	final BleEventReceiver receiver;

	DelayedConnectTask(BleEventReceiver receiver) {
		this.receiver = receiver;
	}
	@Override
	public void run() {
		receiver.activity.bleService
				.writeData(receiver.activity.buildUserInfoPacket());
	}
}
