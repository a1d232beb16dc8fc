// Stand-in for the Google Maps callback com.google.android.gms.maps.v (a shrunk name: the
// map-loaded callback), written for GeneBook. Written from GeneBook's calls to it, not from the
// maker's code.
package com.google.android.gms.maps;

/**
 * Hears that the map has loaded.
 */
public interface v {
    /** onMapLoaded. */
    void a();
}
