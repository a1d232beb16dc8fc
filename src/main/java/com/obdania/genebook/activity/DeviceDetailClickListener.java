/*
 * Opens the measurement page that matches a device row's product when the row's detail button is
 * clicked. The adapter builds one listener per row binding, and each listener keeps the device it
 * was built for.
 */
package com.obdania.genebook.activity;

import android.view.View;

import com.obdania.genebook.pojo.DeviceInfo;

class DeviceDetailClickListener implements View.OnClickListener {
    final DeviceListAdapter2 adapter;
    private final DeviceInfo device;

    DeviceDetailClickListener(DeviceListAdapter2 deviceadapter2,
                              DeviceInfo deviceinfo) {
        super();
        this.adapter = deviceadapter2;
        this.device = deviceinfo;
    }

    public void onClick(View view) {
        // Product names 1 and 3 both open the weight page and name 0 opens the blood pressure
        // page. Any other name, including name 2, opens the sport page. Matching uses exact string
        // equality against DeviceInfo.productNames.
        if (this.device.getDeviceName().equals(DeviceInfo.productNames[1]))
            this.adapter.blueList
                    .openMeasurePage(adapter.blueList.WEIGHT_PAGE);
        else if (this.device.getDeviceName().equals(DeviceInfo.productNames[0]))
            this.adapter.blueList
                    .openMeasurePage(adapter.blueList.BLOOD_PRESSURE_PAGE);
        else if (this.device.getDeviceName().equals(DeviceInfo.productNames[3]))
            this.adapter.blueList
                    .openMeasurePage(adapter.blueList.WEIGHT_PAGE);
        else
            this.adapter.blueList.openMeasurePage(adapter.blueList.SPORT_PAGE);
    }
}
