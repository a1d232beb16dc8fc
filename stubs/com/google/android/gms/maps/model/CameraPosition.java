// Stand-in for the Google Maps class com.google.android.gms.maps.model.CameraPosition (shrunk field
// names as GeneBook uses them), written for GeneBook. Written from GeneBook's calls to it, not from
// the maker's code.
package com.google.android.gms.maps.model;

/**
 * Where the camera is: the zoom {@link #c}.
 */
public class CameraPosition {
    /** Zoom level. */
    public final float c;

    public CameraPosition(float zoom) {
        // Only the zoom is kept; Google Maps' CameraPosition also holds target, tilt and bearing.
        this.c = zoom;
    }
}
