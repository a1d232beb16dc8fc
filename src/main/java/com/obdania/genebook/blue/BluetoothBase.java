package com.obdania.genebook.blue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;

/**
 * State and calls shared by the BLE link (BleService) and the classic SPP link
 * (BluetoothChatService). Results go out as "com.example.bluetooth.le.*" broadcasts.
 */
public abstract class BluetoothBase {

	Context context;
	BluetoothAdapter bluetoothAdapter;
	/** Set while a scan of this link runs. */
	boolean scanning;
	/** Address of the last device a connect was started for. */
	String deviceAddress;
	/** One of the BluetoothProfile.STATE_* values. */
	int connectionState = BluetoothProfile.STATE_DISCONNECTED;
	/** Receives the devices found by the running scan. */
	BleScanCallback scanListener;

	public BluetoothBase(Context context, BluetoothAdapter adapter) {
		// Used for broadcasts and receiver registration, so it must outlive the link;
		// BluetoothLeService passes itself.
		this.context = context;
		this.bluetoothAdapter = adapter;
	}

	/**
	 * Sends a broadcast with the action alone, for example
	 * "com.example.bluetooth.le.ACTION_GATT_CONNECTED".
	 */
	void broadcastAction(String action) {
		context.sendBroadcast(new Intent(action));
	}

	/**
	 * Starts a connection to the device with this address; the result comes as a broadcast.
	 * 
	 * @return whether the connection was started
	 */
	public abstract boolean connect(String address);

	public abstract void disconnect();

	/**
	 * BluetoothChatService drops the bytes when it is not connected.
	 */
	public abstract void write(byte[] data);

	/**
	 * Keeps the listener of this call; subclasses start or stop the scan itself. A stop call passes
	 * null, so no device is reported after it.
	 */
	public void scan(boolean enable, BleScanCallback callback) {
		// Only the listener is stored here. Subclasses set scanning, and close() depends on them
		// keeping it current.
		scanListener = callback;
	}

	/**
	 * Stops a running scan. Subclasses release their connection as well.
	 */
	public void close() {
		if (scanning) {
			scan(false, null);
		}
	}
}
