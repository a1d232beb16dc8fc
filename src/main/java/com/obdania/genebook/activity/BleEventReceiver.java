/*
 * Reacts to Bluetooth broadcasts by action string, updating the activity's measuring flag and
 * handing work to it. The connection, service discovery, socket and data branches set measuring to
 * true. A disconnect leaves the flag as it is and defers to DisconnectNotifyTask on the UI thread,
 * which reads it.
 */
package com.obdania.genebook.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.obdania.genebook.blue.BluetoothLeService;

class BleEventReceiver extends BroadcastReceiver {
	final GeneBookMyBlueDeviceList activity;

	BleEventReceiver(GeneBookMyBlueDeviceList activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED"
				.equals(action)) {
			Toast.makeText(activity, "蓝牙BLE连接成功", Toast.LENGTH_SHORT).show();
			activity.measuring = true;
		} else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"
				.equals(action)) {
			Log.e(activity.tag, "断开连接..........");
			activity.runOnUiThread(new DisconnectNotifyTask(this));
		} else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
				.equals(action)) {
			// 发现BLE服务,则开启Notification
			activity.measuring = true;
			activity.runOnUiThread(new UpdateUiTask(this));

			activity.bleService.setNotificationEnabled(true);

			// Only the device whose name matches deviceNames.get(1) gets the user-info packet,
			// written 100 ms later by DelayedConnectTask through a Handler bound to the thread
			// running onReceive.
			if (activity.selectedDevice != null && activity.selectedDevice.getName()
					 .equals(BluetoothLeService.deviceNames.get(1))) {
				(new Handler()).postDelayed(new DelayedConnectTask(this),
						100L);
			}
		} else if ("com.example.bluetooth.le.ACTION_SOCKET_CONNECTED"
				.equals(action)) {// socket 连接成功
			activity.measuring = true;
			Toast.makeText(activity, "传统蓝牙连接成功", Toast.LENGTH_SHORT).show();
			// The socket path writes the same user-info packet at once, with no delay.
			if (activity.selectedDevice != null && activity.selectedDevice.getName()
					.equals(BluetoothLeService.deviceNames.get(1)))
				activity.bleService.writeData(activity.buildUserInfoPacket());
			activity.runOnUiThread(new RefreshUiTask(this));
		} else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE"
				.equals(action)) {// 可以接收到数据
			activity.measuring = true;
			// The raw payload is passed on unchanged; a missing extra arrives as null.
			activity.handleReceivedData(intent
					.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA"));
		}
	}
}
