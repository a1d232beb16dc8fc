package com.obdania.genebook.blue;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This thread runs during a connection with a remote device. It handles all
 * incoming and outgoing transmissions.
 */
class ConnectedThread extends Thread {
	private BluetoothSocket socket;
	private InputStream inputStream;
	private OutputStream outputStream;
	final BluetoothChatService chatService;
	/**
	 * If either stream fails to open it stays null, and write then drops data without an error.
	 */
	public ConnectedThread(BluetoothChatService chatService, BluetoothSocket socket, String socketType) {
		this.chatService = chatService;
		Log.d("BluetoothChatService", "create ConnectedThread: " + socketType);
		this.socket = socket;
		InputStream tmpIn = null;
		OutputStream tmpOut = null;

		// Get the BluetoothSocket input and output streams
		try {
			tmpIn = socket.getInputStream();
			tmpOut = socket.getOutputStream();
		} catch (IOException e) {
			Log.e("BluetoothChatService", "temp sockets not created", e);
		}

		inputStream = tmpIn;
		outputStream = tmpOut;
		// stopped is reset each time a new connection thread is built.
		chatService.stopped = false;
	}

	public void run() {
		Log.e(chatService.logTag, "BEGIN mConnectedThread");
		// Each read fills at most 1024 bytes. Only the bytes actually read are copied out, so the
		// buffer can be reused. A 20-byte read broadcasts a 20-byte array.
		byte[] buffer = new byte[1024];
		int bytes;
		// Keep listening to the InputStream while connected
		while (true) {
			try {
				// Read from the InputStream
				byte[] res = null;
				if (inputStream != null) {
					// At end of stream read returns -1, so new byte[-1] throws. Like any I/O
					// error, the catch then calls connectionLost.
					bytes = inputStream.read(buffer);
					res = new byte[bytes];
					if (res != null) {
						for (int i = 0; i < res.length; i++) {
							res[i] = buffer[i];
						}
					}
					chatService.broadcastUpdate("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", res);
				}
			} catch (Exception e) {
				Log.e(chatService.logTag, "disconnected==");
				chatService.connectionLost();
				break;
			}
		}
	}

	/**
	 * Write to the connected OutStream.
	 * 
	 * @param buffer
	 *            The bytes to write
	 */
	public void write(byte[] buffer) {
		try {
			if (outputStream != null) {
				outputStream.write(buffer);
			}
		} catch (IOException e) {
			Log.e(chatService.logTag, "Exception during write", e);
		}
	}

	/**
	 * Closing the socket unblocks read in run, which then leaves through connectionLost.
	 */
	public void cancel() {
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			Log.e(chatService.logTag, "close() of connect socket failed", e);
		}
	}
}
