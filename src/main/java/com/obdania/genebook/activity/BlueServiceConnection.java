/*
 * Links the device-connect screen to the Bluetooth service. On connect it takes the service from
 * the binder and sets bound to the result of initialize(); it starts scanning only when that
 * result is true. On disconnect it nulls the service reference.
 */
package com.obdania.genebook.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.obdania.genebook.blue.BlueServiceBinder;

class BlueServiceConnection implements ServiceConnection {
  final GeneBookMyBlueDeviceConnect activity;

  BlueServiceConnection(GeneBookMyBlueDeviceConnect activity)
  {
    super();
    this.activity = activity;
  }
  public void onServiceConnected(ComponentName componentname, IBinder service) {
    Log.e(activity.tag, "onServiceConnected===");
    activity.service = ((BlueServiceBinder) service).getService();
    if (!activity.service.initialize()) {
      activity.bound = false;
    } else {
      activity.bound = true;
      activity.scanDevice(true);
    }
  }

  public void onServiceDisconnected(ComponentName componentname) {
    activity.service = null;
  }
}
