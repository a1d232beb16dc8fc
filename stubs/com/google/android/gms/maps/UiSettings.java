// Stand-in for the Google Maps class com.google.android.gms.maps.UiSettings (shrunk method names as
// GeneBook uses them), written for GeneBook. Written from GeneBook's calls to it, not from the
// maker's code.
package com.google.android.gms.maps;

/**
 * Switches for the map's own controls. The stand-in draws no controls, so they change nothing.
 */
public class UiSettings {
    UiSettings() {
    }

    /** setMyLocationButtonEnabled. */
    public void c(boolean enabled) {
    }
}
