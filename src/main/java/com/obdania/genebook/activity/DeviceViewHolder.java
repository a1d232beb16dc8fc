/*
 * Plain holder that keeps one image view, three text views and a button together with the owning
 * activity; it has no behaviour.
 */
package com.obdania.genebook.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class DeviceViewHolder {
	final GeneBookMyBlueDeviceList activity;
	public ImageView icon;
	public TextView nameText;

	public TextView addressText;

	public TextView statusText;

	public Button actionButton;

	public DeviceViewHolder(GeneBookMyBlueDeviceList activity) {
		this.activity = activity;
	}
}
