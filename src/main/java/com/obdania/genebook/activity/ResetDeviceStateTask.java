/*
 * Acts only while idle and scanning: entries at state 1 whose address was not recorded by
 * BondStateTask fall back to 0, then the adapter redraws.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.pojo.DeviceInfo;

/** 重置设备状态 */
class ResetDeviceStateTask implements Runnable {
	final GeneBookMyBlueDeviceList activity;

	ResetDeviceStateTask(GeneBookMyBlueDeviceList activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		if (!activity.deviceBusy && !activity.measuring && activity.scanning) {
			// The scan is stopped while the list is rewritten and started again afterward.
			activity.setScanning(false);
			for (int i = 0; i < activity.devices.size(); i++) {
				DeviceInfo info = (DeviceInfo) activity.devices.get(i);
				// An entry whose address was seen keeps state 1, and entries in other states are
				// left alone.
				if (info.getState() == 1
						&& !activity.deviceNames.contains(info.getAddress()))
					info.setState(0);
			}
			activity.deviceAdapter.notifyDataSetChanged();
			activity.setScanning(true);
		}
	}
}
