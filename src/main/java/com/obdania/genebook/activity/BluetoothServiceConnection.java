/*
 * Binds the activity to the Bluetooth service and keeps activity.bleService set only while the
 * service is bound and has initialized.
 */
package com.obdania.genebook.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class BluetoothServiceConnection implements ServiceConnection {
	final GeneBookMyBlueDeviceList activity;

	BluetoothServiceConnection(GeneBookMyBlueDeviceList activity)
	{
		this.activity = activity;
	}
	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		Log.e(activity.tag, "onServiceConnected===");
		activity.bleService = ((com.obdania.genebook.blue.BlueServiceBinder) service).getService();
		// A failed initialize leaves bleService null so callers' null checks skip it; scanning
		// starts here only if the activity is already ready.
		if (!activity.bleService.initialize())
			activity.bleService = null;
		else if (activity.ready)
			activity.setScanning(true);
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		activity.bleService = null;
	}
}
