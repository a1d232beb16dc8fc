package com.obdania.genebook.blue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.util.UUID;

/**
 * 传统蓝牙（SPP）连接：经典蓝牙扫描、连接、收发数据。
 * <p>
 * A connection is made by ConnectThread and served by ConnectedThread; received bytes and state
 * changes go out as the same "com.example.bluetooth.le.*" broadcasts the BLE link sends.
 */
public class BluetoothChatService extends BluetoothBase {

	/** Serial Port Profile UUID. */
	static final UUID serviceUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	String logTag = "BluetoothChatService";

	ConnectThread connectThread;
	private ConnectedThread connectedThread;
	/** Set by disconnect, so that the end of the connection is not reported as a loss. */
	boolean stopped;

	private final ScanReceiver scanReceiver = new ScanReceiver(this);

	public BluetoothChatService(Context context, BluetoothAdapter adapter) {
		super(context, adapter);
	}

	/**
	 * 经典蓝牙扫描，找到的设备经ScanReceiver交给scanListener
	 */
	@Override
	public void scan(boolean enable, BleScanCallback callback) {
		super.scan(enable, callback);
		if (enable) {
			if (!scanning && bluetoothAdapter != null) {
				scanning = true;
				IntentFilter filter = new IntentFilter();
				filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
				filter.addAction(BluetoothDevice.ACTION_FOUND);
				filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
				context.registerReceiver(scanReceiver, filter);
				Log.e(logTag, "startDiscovery.........");
				bluetoothAdapter.startDiscovery();
			}
		} else {
			if (scanning) {
				scanning = false;
				Log.e(logTag, "cancelDiscovery.........");
				if (bluetoothAdapter != null) {
					bluetoothAdapter.cancelDiscovery();
				}
				context.unregisterReceiver(scanReceiver);
			}
		}
	}

	/**
	 * 连接设备，结果以广播通知
	 */
	@Override
	public synchronized boolean connect(String address) {
		if (bluetoothAdapter == null || address == null) {
			return false;
		}
		BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
		if (device == null) {
			return false;
		}
		cancelThreads();
		stopped = false;
		connectThread = new ConnectThread(this, device, true);
		connectThread.start();
		deviceAddress = address;
		connectionState = BluetoothProfile.STATE_CONNECTING;
		Log.e(logTag, "connect===" + address);
		return true;
	}

	/**
	 * Called by ConnectThread once the socket is open: starts the reading thread and sends
	 * "com.example.bluetooth.le.ACTION_SOCKET_CONNECTED".
	 */
	synchronized void onConnected(BluetoothSocket socket, BluetoothDevice device, String socketType) {
		if (connectedThread != null) {
			connectedThread.cancel();
			connectedThread = null;
		}
		connectedThread = new ConnectedThread(this, socket, socketType);
		connectedThread.start();
		deviceAddress = device.getAddress();
		connectionState = BluetoothProfile.STATE_CONNECTED;
		broadcastAction("com.example.bluetooth.le.ACTION_SOCKET_CONNECTED");
	}

	/**
	 * Called by ConnectedThread when reading fails; a call from a thread that is no longer the
	 * current one is ignored. A loss that disconnect did not cause is sent as
	 * "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED", the action receivers treat as the link
	 * going down.
	 */
	synchronized void connectionLost() {
		if (Thread.currentThread() != connectedThread) {
			return;
		}
		connectedThread = null;
		connectionState = BluetoothProfile.STATE_DISCONNECTED;
		if (!stopped) {
			broadcastAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
		}
	}

	/**
	 * Called by ConnectThread when the connect fails; a call from a thread that connect or
	 * disconnect has already replaced is ignored. The failure is sent as
	 * "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED", as a failed BLE connect is.
	 */
	synchronized void connectionFailed() {
		if (Thread.currentThread() != connectThread) {
			return;
		}
		connectThread = null;
		connectionState = BluetoothProfile.STATE_DISCONNECTED;
		broadcastAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
	}

	/**
	 * Sends the bytes read from the socket with the action, under
	 * "com.example.bluetooth.le.EXTRA_DATA".
	 */
	void broadcastUpdate(String action, byte[] data) {
		Intent intent = new Intent(action);
		intent.putExtra("com.example.bluetooth.le.EXTRA_DATA", data);
		context.sendBroadcast(intent);
	}

	@Override
	public synchronized void disconnect() {
		stopped = true;
		cancelThreads();
		connectionState = BluetoothProfile.STATE_DISCONNECTED;
	}

	@Override
	public void write(byte[] data) {
		ConnectedThread thread;
		synchronized (this) {
			if (connectionState != BluetoothProfile.STATE_CONNECTED || connectedThread == null) {
				return;
			}
			thread = connectedThread;
		}
		thread.write(data);
	}

	@Override
	public void close() {
		super.close();
		disconnect();
	}

	private void cancelThreads() {
		if (connectThread != null) {
			connectThread.cancel();
			connectThread = null;
		}
		if (connectedThread != null) {
			connectedThread.cancel();
			connectedThread = null;
		}
	}
}
