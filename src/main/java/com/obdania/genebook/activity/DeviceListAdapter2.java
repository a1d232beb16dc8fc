/*
 * Backs the Bluetooth device list screen with rows built from the activity's devices list. The
 * list is read on every call, so the count and the items follow it as it changes. Each row shows
 * the device name, a date line, a connection-state line and a detail button that opens the
 * device's measurement page. Row views are recycled through a DeviceViewHolder stored as the
 * view's tag, so every field is set again on each bind.
 */
package com.obdania.genebook.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.DeviceInfo;
import com.obdania.genebook.util.DateUtil;

class DeviceListAdapter2 extends BaseAdapter {
    final GeneBookMyBlueDeviceList blueList;

    DeviceListAdapter2(GeneBookMyBlueDeviceList genebookmyblueDevicelist) {
        super();
        this.blueList = genebookmyblueDevicelist;
    }
    /**
     * The list entry is cast directly, and an index outside the list throws from the list's get.
     */
    public DeviceInfo getDevice(int i) {
        return (DeviceInfo) this.blueList.devices.get(i);
    }

    public int getCount() {
        return this.blueList.devices.size();
    }

    public Object getItem(int i) {
        return getDevice(i);
    }

    /**
     * Every row reports id 0, so ids cannot be used to tell rows apart.
     */
    public long getItemId(int i) {
        return 0L;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        DeviceInfo deviceinfo = getDevice(i);
        DeviceViewHolder deviceviewholder;
        // Only a fresh view is inflated and has its children looked up; a recycled view brings its
        // holder in the tag. The holder names do not match the ids: addressText is bound to
        // deviceState (the state line) and statusText to deviceTime (the date line).
        if (view == null) {
            deviceviewholder = new DeviceViewHolder(this.blueList);
            view = LayoutInflater.from(this.blueList).inflate(
                    R.layout.genebook_device_bluelist_item, null);
            deviceviewholder.icon = (ImageView) view
                    .findViewById(R.id.deviceIcon);
            deviceviewholder.nameText = (TextView) view
                    .findViewById(R.id.deviceName);
            deviceviewholder.addressText = (TextView) view
                    .findViewById(R.id.deviceState);
            deviceviewholder.statusText = (TextView) view
                    .findViewById(R.id.deviceTime);
            deviceviewholder.actionButton = (Button) view
                    .findViewById(R.id.deviceDetail);
            view.setTag(deviceviewholder);
        } else {
            deviceviewholder = (DeviceViewHolder) view.getTag();
        }
        deviceviewholder.nameText.setText(deviceinfo.getDeviceName());
        deviceviewholder.statusText.setText((new StringBuilder("上一次使用："))
                .append(DateUtil.formatDateDay(deviceinfo.getLastTime()))
                .toString());
        // A recycled view may come from a productNames[2] row that hid the state line, so
        // visibility must be restored before this row is bound.
        deviceviewholder.addressText.setVisibility(View.VISIBLE);
        // State 0 means not found and uses the plain text color. States 1 to 3 map to connectable,
        // connecting and connected in the normal color. Any other state keeps the text and color
        // left by the view's previous binding.
        if (deviceinfo.getState() == 0) {
            deviceviewholder.addressText.setVisibility(View.VISIBLE);
            deviceviewholder.addressText.setText("未找到");
            // The not-found text gets a Bluetooth-mode note: product 0 gets it when classicMode is
            // set, and product 3 gets it when classicMode is not set.
            if (deviceinfo.getDeviceName().equals(DeviceInfo.productNames[0])) {
                if (this.blueList.classicMode)
                    deviceviewholder.addressText.setText("未找到（仅适用于传统蓝牙模式）");
            } else if (deviceinfo.getDeviceName().equals(DeviceInfo.productNames[3])) {
                if (!this.blueList.classicMode)
                    deviceviewholder.addressText.setText("未找到（仅适用于蓝牙BLE模式）");
            } else if (deviceinfo.getDeviceName().equals(DeviceInfo.productNames[2])) {
                // For productNames[2], the state line is hidden and the time label becomes a bind
                // time. Every call first resets the state line to VISIBLE.
                deviceviewholder.addressText.setVisibility(View.GONE);
                deviceviewholder.statusText.setText((new StringBuilder("绑定时间：")).append(
                        DateUtil.formatDateDay(deviceinfo.getLastTime()))
                        .toString());
            }
            deviceviewholder.addressText.setTextColor(this.blueList
                    .getResources().getColor(R.color.textcolor));
        } else if (deviceinfo.getState() == 1) {
            deviceviewholder.addressText.setText("可连接");
            deviceviewholder.addressText.setTextColor(this.blueList
                    .getResources().getColor(R.color.nomralColor));
        } else if (deviceinfo.getState() == 2) {
            deviceviewholder.addressText.setText("正在连接");
            deviceviewholder.addressText.setTextColor(this.blueList
                    .getResources().getColor(R.color.nomralColor));
        } else if (deviceinfo.getState() == 3) {
            deviceviewholder.addressText.setText("已连接");
            deviceviewholder.addressText.setTextColor(this.blueList
                    .getResources().getColor(R.color.nomralColor));
        }
        // A new listener is attached on every bind, so a recycled button always targets the device
        // now shown in the row.
        deviceviewholder.actionButton
                .setOnClickListener(new DeviceDetailClickListener(this,
                        deviceinfo));
        return view;
    }

}
