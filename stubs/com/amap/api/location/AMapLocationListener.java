// Stand-in for the AMap (Gaode) location SDK interface com.amap.api.location.AMapLocationListener,
// written for GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.location;

import android.location.LocationListener;

/**
 * Hears the fixes of a {@link LocationManagerProxy}: each fix arrives through
 * onLocationChanged(AMapLocation), in AMap coordinates. The provider callbacks of LocationListener
 * are passed on as Android gives them.
 */
public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
