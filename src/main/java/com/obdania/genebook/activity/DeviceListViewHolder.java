/*
 * Caches the four views of one device list row so DeviceListAdapter can rebind a recycled row from
 * its tag without looking the views up again.
 */
package com.obdania.genebook.activity;

import android.widget.ImageView;
import android.widget.TextView;

public class DeviceListViewHolder {
	public ImageView iconView;
	public TextView nameView;
	public TextView stateView;
	public ImageView detailView;
	final GeneBookMyBlueDeviceAddList activity;

	public DeviceListViewHolder(GeneBookMyBlueDeviceAddList activity) {
		super();
		this.activity = activity;
	}
}
