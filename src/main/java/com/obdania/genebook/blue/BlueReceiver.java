/*
 * Turns the Bluetooth service's broadcasts into state changes on the shared
 * BluetoothMeasureManager. Each connection or data action sets its connected flag, data broadcasts
 * go to onDataReceived, and dialog work is posted to the activity's UI thread. For the device
 * named BluetoothLeService.deviceNames.get(1), the user info packet is written after connecting:
 * 100 ms after service discovery, or at once on a socket connection.
 */
package com.obdania.genebook.blue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

class BlueReceiver extends BroadcastReceiver {
	final BluetoothMeasureManager outer;

	BlueReceiver(BluetoothMeasureManager outerInstance) {
		outer = outerInstance;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		System.out.println("action = " + action);
		if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
			Toast.makeText(context, "蓝牙BLE连接成功", Toast.LENGTH_SHORT).show();
			outer.connected = true;
		} else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
			// DisconnectRunnable restarts measuring only when connected was set earlier, so a
			// disconnect that arrives before any connect event changes nothing.
			outer.activity.runOnUiThread(new DisconnectRunnable(this));
		} else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
			// 指定设备连接成功后设置接收数据
			outer.connected = true;
			outer.activity.runOnUiThread(new ShowDialogRunnable(this));
			outer.service.setNotificationEnabled(true);
			if (outer.deviceInfo.getName().equals(
					BluetoothLeService.deviceNames.get(1))) {
				// The write is delayed 100 ms on a Handler bound to the current thread's looper,
				// after notifications were enabled above.
				new Handler().postDelayed(new SendUserInfoRunnable(this), 100);
			}
		} else if ("com.example.bluetooth.le.ACTION_SOCKET_CONNECTED".equals(action)) {
			// socket连接成功，在下面发送数据
			outer.connected = true;
			Toast.makeText(context, "传统蓝牙连接成功", Toast.LENGTH_SHORT).show();
			if (outer.deviceInfo.getName().equals(BluetoothLeService.deviceNames.get(1))) {
				outer.service.writeData(this.outer.buildUserInfoPacket());
			}
			// 显示对话框
			outer.activity.runOnUiThread(new ShowDialogOnSocketRunnable(this));
		} else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
			// 开启通信后，指针才有效转动，否则都是自动转动
			outer.connected = true;
			// getByteArrayExtra returns null when the extra is missing, and that null is passed on
			// unchanged.
			final byte[] b = intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
			outer.onDataReceived(b);
		}
	}
}
