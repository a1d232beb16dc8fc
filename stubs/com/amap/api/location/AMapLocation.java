// Stand-in for the AMap (Gaode) location SDK class com.amap.api.location.AMapLocation, written for
// GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.services.core.AddressText;

import standin.map.Geo;

/**
 * A fix handed on from Android's LocationManager, moved to AMap's GCJ-02 coordinates. No address
 * server is reached: the extras carry under "desc" an address written out from the coordinates,
 * and the city is the one the fix names in its own extras under "city" (a provider that knows
 * the place, e.g. a mock location), else not known (null).
 */
public class AMapLocation extends Location {
    private String city;

    /** Copies a WGS-84 fix and shifts it to GCJ-02. */
    public AMapLocation(Location wgs84) {
        super(wgs84);
        double[] gcj = Geo.wgsToGcj(wgs84.getLatitude(), wgs84.getLongitude());
        setLatitude(gcj[0]);
        setLongitude(gcj[1]);
        Bundle extras = wgs84.getExtras() != null ? new Bundle(wgs84.getExtras()) : new Bundle();
        if (!extras.containsKey("desc")) {
            extras.putString("desc", AddressText.of(gcj[0], gcj[1]));
        }
        setExtras(extras);
        city = extras.getString("city");
    }

    /** The city of the fix, or null when it is not known. */
    public String getCity() {
        return city;
    }
}
