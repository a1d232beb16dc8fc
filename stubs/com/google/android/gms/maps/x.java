// Stand-in for the Google Maps callback com.google.android.gms.maps.x (a shrunk name: the
// marker-click listener), written for GeneBook. Written from GeneBook's calls to it, not from the
// maker's code.
package com.google.android.gms.maps;

/**
 * Hears taps on markers.
 */
public interface x {
    /** onMarkerClick: true if the tap was handled. */
    boolean a(com.google.android.gms.maps.model.l marker);
}
