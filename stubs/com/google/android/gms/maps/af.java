// Stand-in for the Google Maps interface com.google.android.gms.maps.af (a shrunk name: the
// location-changed listener of a location source), written for GeneBook. Written from GeneBook's
// calls to it, not from the maker's code.
package com.google.android.gms.maps;

import android.location.Location;

/**
 * Receives the locations that the my-location layer shows.
 */
public interface af {
    /** onLocationChanged. */
    void a(Location location);
}
