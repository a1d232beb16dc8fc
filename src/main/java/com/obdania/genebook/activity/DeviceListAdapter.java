/*
 * Backs the device add list with activity.devices and shows each row's name and icon. The state
 * label appears only when the name is in activity.deviceNames. getView also writes status "1" or
 * "0" into the DeviceInfo itself, so binding a row changes the data model. Each bind attaches a
 * new click listener tied to that row's device.
 */
package com.obdania.genebook.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.DeviceInfo;

class DeviceListAdapter extends BaseAdapter {
	final GeneBookMyBlueDeviceAddList activity;

	DeviceListAdapter(GeneBookMyBlueDeviceAddList activity) {
		super();
		this.activity = activity;
	}

	public DeviceInfo getDevice(int position) {
		return (DeviceInfo) activity.devices.get(position);
	}

	public int getCount() {
		return activity.devices.size();
	}

	public Object getItem(int i) {
		return getDevice(i);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so ids cannot distinguish rows.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeviceInfo address = getDevice(position);
		DeviceListViewHolder viewHolder;
		// A new row is inflated and its views cached in a DeviceListViewHolder stored as the tag;
		// a recycled row reuses that holder and only its contents are rebound.
		if (convertView == null) {
			viewHolder = new DeviceListViewHolder(activity);
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.genebook_device_addlist_item, null);
			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.deviceIcon);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.deviceName);
			viewHolder.stateView = (TextView) convertView
					.findViewById(R.id.deviceState);
			viewHolder.detailView = (ImageView) convertView
					.findViewById(R.id.deviceDetail);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DeviceListViewHolder) convertView.getTag();
		}
		if (activity.deviceNames.contains(address.getDeviceName())) {
			viewHolder.nameView.setText(address.getDeviceName());
			viewHolder.stateView.setVisibility(View.VISIBLE);
			address.setStatus("1");
		} else {
			viewHolder.nameView.setText(address.getDeviceName());
			viewHolder.stateView.setVisibility(View.GONE);
			address.setStatus("0");
		}
		viewHolder.iconView.setImageResource(address.getIcon());
		convertView.setOnClickListener(new DeviceItemClickListener(this,
				address));
		return convertView;
	}
}
