/*
 * Receives GATT events for the BleService connection and feeds results back into that service. A
 * connect updates its connection state and starts service discovery. A successful discovery caches
 * characteristics, so later writes and notifications by UUID can find them. Successful reads and
 * notification changes go to broadcastUpdate, and the other callbacks only print their status.
 */
package com.obdania.genebook.blue;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

class GattCallback extends BluetoothGattCallback {
	final BleService bleService;

	GattCallback(BleService bleService) {
		this.bleService = bleService;
	}

	@Override
	public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
		// The status argument is not checked, so the new state alone picks the branch; other
		// states such as CONNECTING leave connectionState as connect() set it.
		if (newState == BluetoothProfile.STATE_CONNECTED) {
			Log.e(bleService.logTag, "STATE_CONNECTED..........");
			bleService.connectionState = BluetoothProfile.STATE_CONNECTED;
			bleService.broadcastAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");

			// Attempts to discover services after successful connection.
			bleService.gatt.discoverServices();

		} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
			Log.e(bleService.logTag, "STATE_DISCONNECTED..........");
			// The gatt object stays on bleService here, so a later connect() with the same address
			// reconnects through gatt.connect() instead of creating a new connection.
			bleService.connectionState = BluetoothProfile.STATE_DISCONNECTED;
			bleService.broadcastAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		}
	}

	@Override
	public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
		Log.e(bleService.logTag, "onServicesDiscovered==" + status);
		// On a failed discovery nothing is cached, so enableNotification and writeToCharacteristic
		// find no characteristic for a UUID and do nothing.
		if (status == BluetoothGatt.GATT_SUCCESS) {
			// Caching runs before the broadcast, so receivers that react to discovery can already
			// address characteristics by their UUID string.
			bleService.cacheCharacteristics();
			bleService.broadcastAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		}
	}

	@Override
	public void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
		System.out.println("onCharacteristicRead");
		// A failed read is dropped without any broadcast.
		if (status == BluetoothGatt.GATT_SUCCESS) {
			bleService.broadcastUpdate("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
		}
	}

	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, final int status) {
		System.out.println("--------write success----- status:" + status);
	}

	@Override
	public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, final int status) {
		System.out.println("onDescriptorWriteonDescriptorWrite = " + status + ", descriptor =" + descriptor.getUuid().toString());
	}

	@Override
	public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
		System.out.println("--------onCharacteristicChanged-----");
		// The value is broadcast whether or not it is null; for the heart-rate UUID
		// broadcastUpdate decodes an integer at offset 1, otherwise it attaches the raw bytes.
		bleService.broadcastUpdate("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
		if (characteristic.getValue() != null) {
			// Decodes the whole value from offset 0 as a string, for console output only.
			System.out.println(characteristic.getStringValue(0));
		}
		System.out.println("--------onCharacteristicChanged-----");
	}

	@Override
	public void onReadRemoteRssi(BluetoothGatt gatt, final int rssi, final int status) {
		System.out.println("rssi = " + rssi);
	}

}
