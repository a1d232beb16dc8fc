// Stand-in for the Google Maps interface com.google.android.gms.maps.ae (a shrunk name: the
// location source), written for GeneBook. Written from GeneBook's calls to it, not from the
// maker's code.
package com.google.android.gms.maps;

/**
 * Supplies the my-location layer: the map activates it with a listener and the source pushes
 * locations into that listener.
 */
public interface ae {
    /** activate. */
    void a(af listener);

    /** deactivate. */
    void a();
}
