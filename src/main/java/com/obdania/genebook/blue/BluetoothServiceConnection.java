/*
 * Stores the bound BluetoothLeService on the manager and starts scanning once it initializes. On
 * disconnect the reference is cleared, which makes setScanning ignore start requests.
 */
package com.obdania.genebook.blue;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class BluetoothServiceConnection implements ServiceConnection {
	final BluetoothMeasureManager outer;

	BluetoothServiceConnection(BluetoothMeasureManager outerInstance) {
		outer = outerInstance;
	}

	@Override
	public void onServiceConnected(ComponentName arg0, IBinder service) {

		BlueServiceBinder binder = (BlueServiceBinder) service;
		outer.service = binder.getService();
		// 连接服务成功后，开启扫描
		if (outer.service.initialize()) {
			outer.setScanning(true);
		}

	}

	@Override
	public void onServiceDisconnected(ComponentName arg0) {
		outer.service = null;
	}
}
