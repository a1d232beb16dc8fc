/*
 * Long-pressing an entry whose device name differs from DeviceInfo.productNames[2] stores its
 * position in activity.counter, read later by DeleteDeviceDialogListener, and opens the
 * DIALOG_LOADING dialog.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obdania.genebook.pojo.DeviceInfo;

class DeviceItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final GeneBookMyBlueDeviceList activity;

	DeviceItemLongClickListener(GeneBookMyBlueDeviceList activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		DeviceInfo deviceInfo = (DeviceInfo) activity.devices.get(position);

		if (!deviceInfo.getDeviceName().equals(
				DeviceInfo.productNames[2])) {
			activity.counter = position;
			activity.showDialog(activity.DIALOG_LOADING);
			return true;
		}
		// Returning false leaves the long press unconsumed, so normal click handling can follow.
		return false;
	}
}
