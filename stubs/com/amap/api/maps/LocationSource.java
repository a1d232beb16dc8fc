// Stand-in for the AMap (Gaode) SDK interface com.amap.api.maps.LocationSource, written for
// GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.maps;

import android.location.Location;

/**
 * Supplies the my-location layer: the map activates it with a listener and the source pushes
 * locations into that listener.
 */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    /**
     * Receives the locations that the my-location layer shows.
     */
    public interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
