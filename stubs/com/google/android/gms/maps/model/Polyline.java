// Stand-in for the Google Maps class com.google.android.gms.maps.model.Polyline (shrunk method
// names as GeneBook uses them), written for GeneBook. Written from GeneBook's calls to it, not from
// the maker's code.
package com.google.android.gms.maps.model;

import standin.map.Pin;

/**
 * A line on a GoogleMap. Changes are drawn by the map view that owns it.
 */
public class Polyline extends p {
    public Polyline(Pin.Host host, PolylineOptions options) {
        set(host, options);
    }

    /** remove. */
    public void a() {
        host.removed(this);
    }
}
