package com.obdania.genebook.blue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Ble Service for Android 4.3 and above  */
public class BleService extends BluetoothBase {
	
	/**
	 * broadcastUpdate compares against this to choose heart-rate parsing over raw bytes.
	 */
	public static final UUID heartRateUuid = UUID.fromString(GattAttributes.SERVICE_HEART_RATE);

	String logTag = "BleBlue";
	
	/**
	 * Keyed by UUID.toString(), which is lowercase and 128-bit. Lookups must use that form, e.g.
	 * "0000fff1-0000-1000-8000-00805f9b34fb". The map stays empty until services are discovered.
	 */
	private Map<String, BluetoothGattCharacteristic> characteristics = new HashMap<String, BluetoothGattCharacteristic>();
	
	/*************  for ble scan *************/
	private BluetoothManager bluetoothManager;
	BluetoothGatt gatt;
	private BluetoothGattCharacteristic notifyCharacteristic;
	
	public BleService(Context context, BluetoothAdapter adapter) {
		super(context, adapter);
	}


	private final BluetoothGattCallback gattCallback = new GattCallback(this);

	/**
	 * Both branches use the same extra key. A heart-rate value is a decimal string; any other
	 * value is raw bytes. A null or empty value still sends the intent, with no extra.
	 */
	void broadcastUpdate(final String action, final BluetoothGattCharacteristic characteristic) {
		final Intent intent = new Intent(action);
		if (heartRateUuid.equals(characteristic.getUuid())) {
			int flag = characteristic.getProperties();
			int format = -1;
			if ((flag & 0x01) != 0) {
				format = BluetoothGattCharacteristic.FORMAT_UINT16;
				Log.d(logTag, "Heart rate format UINT16.");
			} else {
				format = BluetoothGattCharacteristic.FORMAT_UINT8;
				Log.d(logTag, "Heart rate format UINT8.");
			}
			// The value is read at offset 1, skipping the first byte.
			final int heartRate = characteristic.getIntValue(format, 1);
			System.out.println("Received heart rate: %d" + heartRate);
			Log.d(logTag, String.format("Received heart rate: %d", heartRate));
			intent.putExtra("com.example.bluetooth.le.EXTRA_DATA", String.valueOf(heartRate));
		} else {

			// For all other profiles, puts the raw bytes; the hex string is built but not used.
			final byte[] data = characteristic.getValue();
			if (data != null && data.length > 0) {
				final StringBuilder stringBuilder = new StringBuilder(data.length);
				for (byte byteChar : data)
					stringBuilder.append(String.format("%02X ", byteChar));
				intent.putExtra("com.example.bluetooth.le.EXTRA_DATA", data);
			}
		}
		context.sendBroadcast(intent);
	}


	/**
	 * Disconnects an existing connection or cancel a pending connection. The disconnection result is reported asynchronously through the
	 * {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)} callback.
	 */
	@Override
	public void disconnect() {
		// Does nothing if no GATT client has been created yet.
		if (bluetoothAdapter == null || gatt == null) {
			return;
		}
		gatt.disconnect();
	}

	/**
	 * Request a read on a given {@code BluetoothGattCharacteristic}. The read result is reported asynchronously through the
	 * {@code BluetoothGattCallback#onCharacteristicRead(android.bluetooth.BluetoothGatt, android.bluetooth.BluetoothGattCharacteristic, int)}
	 * callback.
	 * 
	 * @param characteristic
	 *            The characteristic to read from.
	 */
	public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
		if (bluetoothAdapter == null || gatt == null) {
			return;
		}
		gatt.readCharacteristic(characteristic);
	}

	/**
	 * Enables or disables notification on a give characteristic.
	 * 
	 * @param characteristic
	 *            Characteristic to act on.
	 * @param enabled
	 *            If true, enable notification. False otherwise.
	 */
	public void setNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
		if (bluetoothAdapter == null || gatt == null) {
			return;
		}
		gatt.setCharacteristicNotification(characteristic, enabled);

		// Enabling locally only routes notifications to this app. Writing the client configuration
		// descriptor is what tells the remote device to send them.
		BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(GattAttributes.CLIENT_CHARACTERISTIC_CONFIG));
		if (descriptor != null) {
			descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
					: BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
			gatt.writeDescriptor(descriptor);
		}
	}

	/**
	 * Enables or disables notification on the fff4 characteristic.
	 */
	public void setHeartRateNotify(boolean enable) {
		// Goes through the cache, so this has no effect until services have been discovered.
		String uuid = "0000fff4-0000-1000-8000-00805f9b34fb";
		enableNotification(enable, uuid);
	}

	@Override
	public void scan(boolean enable, BleScanCallback callback) {
		super.scan(enable, callback);
		if (enable) {
			// The scanning flag stops startLeScan and stopLeScan from being called twice in a row.
			if (!scanning) {
				scanning = true;
				Log.e(logTag, "startDiscovery.........");
				bluetoothAdapter.startLeScan(scanCallback);
			}
		} else {
			if (scanning) {
				scanning = false;
				Log.e(logTag, "cancelDiscovery.........");
				bluetoothAdapter.stopLeScan(scanCallback);
			}
		}
	}
	
	public void enableNotification(boolean enabled, String uuid) {
		BluetoothGattCharacteristic characteristic = characteristics.get(uuid);
		if (characteristic != null) {
			int prop = characteristic.getProperties();
			// A readable characteristic, while another is already notifying, switches the old one
			// off and is read once before notification is set on it.
			if ((prop & BluetoothGattCharacteristic.PROPERTY_READ) > 0 && notifyCharacteristic != null) {
				setNotification(notifyCharacteristic, false);
				notifyCharacteristic = null;
				readCharacteristic(characteristic);
			}
			notifyCharacteristic = characteristic;
			setNotification(characteristic, enabled);
		}
	}
	
	@Override
	public void write(byte[] data) {
		Log.e(logTag, "write data..................");
		String uuid = "0000fff1-0000-1000-8000-00805f9b34fb";
		writeToCharacteristic(data, uuid);
	}

	/**
	 * An unknown UUID, or a call before discovery, drops the data silently.
	 */
	public void writeToCharacteristic(byte[] data, String uuid) {
		BluetoothGattCharacteristic characteristic = characteristics.get(uuid);
		if (characteristic != null) {
			characteristic.setValue(data);
			writeCharacteristic(characteristic);
		}
	}
	
	public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
		if (bluetoothAdapter == null || gatt == null) {
			return;
		}
		gatt.writeCharacteristic(characteristic);
	}

	/**
	 * Connects to the GATT server hosted on the BluetoothAdapter Ble device.
	 * @param address The device address of the destination device.
	 * @return Return true if the connection is initiated successfully. The connection result is reported asynchronously through the
	 *         {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)} callback.
	 */
	@Override
	public boolean connect(final String address) {
		if (bluetoothAdapter == null || address == null) {
			return false;
		}

		// Previously connected device. Try to reconnect.
		if (deviceAddress != null && address.equals(deviceAddress) && gatt != null) {
			if (gatt.connect()) {
				connectionState = BluetoothProfile.STATE_CONNECTING;
				return true;
			} else {
				return false;
			}
		}

		final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
		if (device == null) {
			return false;
		}
		// We want to directly connect to the device, so we are setting the autoConnect
		// parameter to false.
		gatt = device.connectGatt(context, false, gattCallback);
		// Recorded so a later connect to this address takes the reconnect path.
		deviceAddress = address;
		connectionState = BluetoothProfile.STATE_CONNECTING;
		Log.e(logTag, "connect===" + address);
		return true;
	}


	/**cache characteristic on device          */
	public void cacheCharacteristics() {
		// Null until connect has created a client.
		List<BluetoothGattService> services = getServices();
		if (services == null) {
			return;
		}
		for (BluetoothGattService gattService : services) {
			int type = gattService.getType();

			List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
			for (BluetoothGattCharacteristic characteristic : gattCharacteristics) {
				int permission = characteristic.getPermissions();
				int property = characteristic.getProperties();

				byte[] data = characteristic.getValue();
				String uuid = characteristic.getUuid().toString();
				// A UUID seen again, even in another service, overwrites the earlier entry.
				characteristics.put(uuid, characteristic);

				List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
				for (BluetoothGattDescriptor descriptor : descriptors) {
					permission = descriptor.getPermissions();
					data = descriptor.getValue();
				}
			}
		}
	}

	/**
	 * After using a given BLE device, the app must call this method to ensure resources are released properly.
	 */
	@Override
	public void close() {
		// The client is closed and nulled last. The next connect then builds a fresh client,
		// because the reconnect path needs a non-null gatt.
		super.close();
		disconnect();
		if (gatt != null) {
			gatt.close();
			gatt = null;
		}
	}

	public List<BluetoothGattService> getServices() {
		return gatt == null ? null : gatt.getServices();
	}
	
	/**
	 * Start and stop must get the same callback instance, or stopLeScan does not stop the scan, so
	 * one shared object is kept.
	 */
	public BluetoothAdapter.LeScanCallback scanCallback = new LeScanListener(this);
}
