// Stand-in for the AMap (Gaode) search SDK class com.amap.api.services.geocoder.GeocodeSearch,
// written for GeneBook. Written from GeneBook's calls to it, not from the maker's code. No
// geocoding server is reached: a reverse geocode answers an address written out from the
// coordinates asked about.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AddressText;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.MainThread;

/**
 * Reverse geocoding: the answer comes later on the main thread, with result code 0.
 */
public class GeocodeSearch {
    /** Coordinate type of AMap's own (GCJ-02) coordinates. */
    public static final String AMAP = "autonavi";

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final OnGeocodeSearchListener target = listener;
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    LatLonPoint p = query.getPoint();
                    RegeocodeAddress address = new RegeocodeAddress(AddressText.of(p.getLatitude(), p.getLongitude()));
                    target.onRegeocodeSearched(new RegeocodeResult(address), 0);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
