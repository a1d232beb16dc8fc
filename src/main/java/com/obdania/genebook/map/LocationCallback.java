/*
 * Callback interface that receives an AMapLocation through onLocationChanged.
 */
package com.obdania.genebook.map;

import com.amap.api.location.AMapLocation;

public interface LocationCallback {
    void onLocationChanged(AMapLocation aMapLocation);
}
