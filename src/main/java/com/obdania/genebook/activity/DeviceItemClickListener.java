/*
 * Click handler for one row of the device add list; it keeps that row's DeviceInfo and asks the
 * owning activity to open it.
 */
package com.obdania.genebook.activity;

import android.view.View;

import com.obdania.genebook.pojo.DeviceInfo;

class DeviceItemClickListener implements View.OnClickListener {
	final DeviceListAdapter adapter;
	private final DeviceInfo device;

	DeviceItemClickListener(DeviceListAdapter DeviceListAdapter, DeviceInfo device) {
		super();
		this.adapter = DeviceListAdapter;
		this.device = device;
	}

	public void onClick(View v) {
		this.adapter.activity.openDevice(device);
	}
}
