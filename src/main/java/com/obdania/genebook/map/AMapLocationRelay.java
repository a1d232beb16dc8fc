/*
 * Forwards each AMap location result to the owning LocationHelper's locationCallback; the plain
 * android.location overload does nothing.
 */
package com.obdania.genebook.map;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位监听器: 把每次定位结果交给 LocationHelper 的位置回调.
 */
class AMapLocationRelay implements AMapLocationListener {
    final LocationHelper helper;

    AMapLocationRelay(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Passes the same object on, without filtering or checking it.
        helper.locationCallback.onLocationChanged(aMapLocation);
    }

    /**
     * 定位结果都经 onLocationChanged(AMapLocation) 到达, 这里不再处理.
     */
    @Override
    public void onLocationChanged(Location location) {
    }
}
