// Stand-in for the Google Maps marker type com.google.android.gms.maps.model.l (a shrunk name that
// GeneBook's marker-click listener takes), written for GeneBook. Written from GeneBook's calls to
// it, not from the maker's code.
package com.google.android.gms.maps.model;

import standin.map.Pin;

/**
 * The marker type handed to marker-click listeners; {@link Marker} is the one in use.
 */
public abstract class l extends Pin<LatLng> {
    /** getId: the marker's id, unique on its map. */
    public abstract String b();
}
