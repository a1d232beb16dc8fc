/*
 * Runs on the UI thread for each found device and compares its name with the target deviceInfo
 * name, ignoring case. On a match it records the address and the current time, stops the scan,
 * returns deviceInfo with RESULT_OK and closes the screen through removeActivity.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import java.util.Date;

class BondedDeviceMatchRunnable implements Runnable {
  final BlueDeviceFoundCallback owner;
  private final BluetoothDevice device;

  BondedDeviceMatchRunnable(BlueDeviceFoundCallback blueDeviceFoundCallback, BluetoothDevice bd)
  {
    super();
    this.owner = blueDeviceFoundCallback;
    this.device = bd;
  }
  public void run() {
    System.out.println("Device bond===" + device.getName() + ", state=="
        + device.getBondState());
    // Devices that report no name are skipped, which keeps equalsIgnoreCase from running on null.
    if ((device.getName() != null)
        && device.getName().equalsIgnoreCase(
            owner.activity.deviceInfo.getName())) {
      owner.activity.deviceInfo.setAddress(device.getAddress());
      owner.activity.deviceInfo.setLastTime(new Date());
      owner.activity.scanDevice(false);
      Intent intent = new Intent();
      intent.putExtra("deviceInfo", owner.activity.deviceInfo);
      owner.activity.setResult(Activity.RESULT_OK, intent);
      owner.activity.removeActivity();
    }
  }
}
