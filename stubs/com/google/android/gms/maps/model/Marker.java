// Stand-in for the Google Maps class com.google.android.gms.maps.model.Marker (shrunk method names
// as GeneBook uses them), written for GeneBook. Written from GeneBook's calls to it, not from the
// maker's code.
package com.google.android.gms.maps.model;

import standin.map.Pin;

/**
 * A marker on a GoogleMap. Changes are drawn by the map view that owns it.
 */
public class Marker extends l {
    private final String id;

    public Marker(Pin.Host host, String id, MarkerOptions options) {
        set(host, options);
        this.id = id;
    }

    /** remove. */
    public void a() {
        drop();
    }

    /** getId. */
    @Override
    public String b() {
        return id;
    }

    /** setVisible. */
    public void b(boolean visible) {
        show(visible);
    }

    /** isVisible. */
    public boolean j() {
        return shown();
    }
}
