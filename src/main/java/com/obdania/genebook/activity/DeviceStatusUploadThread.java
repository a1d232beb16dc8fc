/*
 * Background thread that builds one DeviceInfo entry from the third product name, an empty address
 * and data, the status passed in and the current time, then hands its string form to
 * BluetoothService.addBluetoothLog.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.pojo.DeviceInfo;
import com.obdania.genebook.service2.BluetoothService;

import java.util.Date;

class DeviceStatusUploadThread extends Thread {

    final GeneBookAcountsActivity homeActivity;
    private final String status;

    DeviceStatusUploadThread(GeneBookAcountsActivity homeActivity, String status) {
        this.homeActivity = homeActivity;
        this.status = status;
    }

    @Override
    public void run() {
        DeviceInfo deviceData = new DeviceInfo();
        deviceData
                .setDeviceName(DeviceInfo.productNames[2]);
        deviceData.setAddress("");
        deviceData.setData("");
        deviceData.setStatus(status);
        deviceData.setLastTime(new Date());
        BluetoothService.addBluetoothLog(deviceData
                .convertToString());
    }
}
