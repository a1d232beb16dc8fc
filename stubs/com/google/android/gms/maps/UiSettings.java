// Stand-in for the Google Maps class com.google.android.gms.maps.UiSettings (shrunk method names as
// GeneBook uses them), written for GeneBook. Written from GeneBook's calls to it, not from the
// maker's code.
package com.google.android.gms.maps;

/**
 * Switches for the map's own controls. The stand-in draws no controls; it only keeps the values.
 */
public class UiSettings {
    private boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    /** setMyLocationButtonEnabled. */
    public void c(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
