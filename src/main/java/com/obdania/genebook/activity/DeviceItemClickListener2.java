/*
 * Connects to a tapped device entry only when its state is 1, as set by BondStateTask, and the
 * activity is neither busy nor measuring.
 */
package com.obdania.genebook.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.obdania.genebook.pojo.DeviceInfo;

class DeviceItemClickListener2 implements AdapterView.OnItemClickListener {
	final GeneBookMyBlueDeviceList activity;

	DeviceItemClickListener2(GeneBookMyBlueDeviceList activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long selectId) {
		DeviceInfo info = (DeviceInfo) activity.devices.get(position);
		Log.e(activity.tag, (new StringBuilder("item click==")).append(
				info.getState()).append(",").append(activity.deviceBusy)
				.toString());
		if (info.getState() == 1 && !activity.deviceBusy && !activity.measuring) {
			// Scanning stops before connecting; any other tap is only logged.
			activity.setScanning(false);
			activity.connectDevice(info);
		}
	}
}
