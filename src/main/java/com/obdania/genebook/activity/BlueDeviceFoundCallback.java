/*
 * Scan callback that passes each found device to BondedDeviceMatchRunnable on the UI thread,
 * because that runnable changes the activity's state and may finish it.
 */
package com.obdania.genebook.activity;

import android.bluetooth.BluetoothDevice;

import com.obdania.genebook.blue.BleScanCallback;

class BlueDeviceFoundCallback implements BleScanCallback {
  final GeneBookMyBlueDeviceConnect activity;

  BlueDeviceFoundCallback(GeneBookMyBlueDeviceConnect activity)
  {
    super();
    this.activity = activity;
  }
  public void onDeviceFound(BluetoothDevice bd) {
    activity.runOnUiThread(new BondedDeviceMatchRunnable(this, bd));
  }
}
