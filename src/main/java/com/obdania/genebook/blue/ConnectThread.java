package com.obdania.genebook.blue;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;

/**
 * This thread runs while attempting to make an outgoing connection with a
 * device. It runs straight through; the connection either succeeds or fails.
 */
class ConnectThread extends Thread {
	private final BluetoothSocket socket;
	private final BluetoothDevice device;
	private String socketType;
	final BluetoothChatService chatService;

	/**
	 * Only a secure request creates a socket. For an insecure request, or when creation fails,
	 * socket stays null and run treats it as a failed connection.
	 */
	public ConnectThread(BluetoothChatService chatService, BluetoothDevice device, boolean secure) {
		this.chatService = chatService;
		this.device = device;
		BluetoothSocket tmp = null;
		socketType = secure ? "Secure" : "Insecure";
		// Get a BluetoothSocket for a connection with the
		// given BluetoothDevice; insecure connections get no socket
		try {
			if (secure) {
				tmp = device.createRfcommSocketToServiceRecord(BluetoothChatService.serviceUuid);
			}
		} catch (Exception e) {
			Log.e("BluetoothChatService", "Socket Type: " + socketType + "create() failed", e);
		}
		socket = tmp;
	}

	public void run() {
		Log.i("BluetoothChatService", "BEGIN mConnectThread SocketType:" + socketType);
		setName("ConnectThread" + socketType);

		// Always cancel discovery because it will slow down a connection
		if (chatService.bluetoothAdapter != null) {
			chatService.bluetoothAdapter.cancelDiscovery();
		}

		// Make a connection to the BluetoothSocket
		try {
			// This is a blocking call and will only return on a
			// successful connection or an exception
			if (socket == null) {
				throw new IOException("socket not created");
			}
			socket.connect();
			Log.e("BluetoothChatService", "连接成功:" + device.getName());
		} catch (IOException e) {
			// Close the socket
			try {
				Log.e("BluetoothChatService", device.getName());
				if (socket != null) {
					socket.close();
				}
			} catch (IOException e2) {
				Log.e("BluetoothChatService", "unable to close() " + socketType + " socket during connection failure", e2);
			}
			// The service drops this thread and reports the failure; onConnected is not called.
			chatService.connectionFailed();
			return;
		}

		// Reset the ConnectThread because we're done
		synchronized (chatService) {
			chatService.connectThread = null;
		}

		// Start the connected thread
		chatService.onConnected(socket, device, socketType);
	}
	

	/**
	 * Closing the socket makes a connect() blocked in run throw IOException, so run ends through
	 * the failure path.
	 */
	public void cancel() {
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			Log.e("BluetoothChatService", "close() of connect " + socketType + " socket failed", e);
		}
	}
}
