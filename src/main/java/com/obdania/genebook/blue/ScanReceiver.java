/*
 * Handles classic discovery broadcasts for BluetoothChatService. Each found device is passed to
 * its scanListener if one is set. When discovery finishes, the receiver calls scan(false, null) on
 * the service. The discovery-started action is accepted but ignored.
 */
package com.obdania.genebook.blue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScanReceiver extends BroadcastReceiver {
	final BluetoothChatService chatService;
	ScanReceiver(BluetoothChatService chatService) {
		super();
		this.chatService = chatService;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
        if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
            // Nothing to do when discovery starts
        } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            // Get the BluetoothDevice object from the Intent
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (chatService.scanListener != null) {
				chatService.scanListener.onDeviceFound(device);
			}
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
        	// Discovery can end without a stop request, so this routes the end of discovery
        	// through the service's own scan stop call.
        	chatService.scan(false, null);
        }
	}

}
