/*
 * Scan timeout step that acts only while the activity is still scanning. It stops the scan and
 * shows a not-found line with the device name plus a hint. It then reveals the rescan button, and
 * clears and hides the connecting icon. If scanning has already ended, it does nothing.
 */
package com.obdania.genebook.activity;

import android.view.View;

import com.obdania.genebook.pojo.DeviceInfo;

class DeviceNotFoundRunnable implements Runnable {
  final GeneBookMyBlueDeviceConnect activity;

  DeviceNotFoundRunnable(GeneBookMyBlueDeviceConnect activity)
  {
    super();
    this.activity = activity;
  }
  public void run() {
    if (activity.scanning) {
      activity.scanDevice(false);
      activity.deviceNameView1.setText("未找到" + activity.deviceInfo.getDeviceName());
      activity.deviceNameView2.setText("请确保手机蓝牙打开，搜索时请站秤上使屏幕亮起");

      // The device at productNames index 0 gets its own hint text.
      if (activity.deviceInfo.getDeviceName().equals(DeviceInfo.productNames[0])) {
        activity.deviceNameView2.setText("请确保手机蓝牙打开，血压计开启进行测量时，点击重新搜索");
      }
      activity.reScanButton.setVisibility(View.VISIBLE);
      activity.connectingIcon.setAnimation(null);
      activity.connectingIcon.setVisibility(View.GONE);
    }
  }
}
