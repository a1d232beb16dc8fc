package com.obdania.genebook.blue;

import com.obdania.genebook.pojo.DeviceInfo;

/**
 * 连接后请求数据：体脂秤发送用户信息，其他设备开启数据通知
 */
class ReadDataRunnable implements Runnable {
	final BluetoothMeasureManager outer;
	private final DeviceInfo deviceInfo;

	ReadDataRunnable(BluetoothMeasureManager outerInstance, DeviceInfo deviceInfo) {
		outer = outerInstance;
		this.deviceInfo = deviceInfo;
	}

	/**
	 * Does nothing when the link is not up (yet) or the service is gone.
	 */
	@Override
	public void run() {
		// Checked when the runnable runs, not when it is created, because the link or service can
		// go away in between.
		if (outer.service == null || !outer.connected) {
			return;
		}
		// Only the device whose name equals entry 1 of deviceNames gets the user-info packet.
		// Every other device gets notifications enabled instead.
		if (deviceInfo.getName().equals(BluetoothLeService.deviceNames.get(1))) {
			// The fat scale measures once it has the user's profile.
			outer.service.writeData(outer.buildUserInfoPacket());
		} else {
			outer.service.setNotificationEnabled(true);
		}
	}
}
