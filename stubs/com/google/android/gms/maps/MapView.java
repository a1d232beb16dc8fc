// Stand-in for the Google Maps class com.google.android.gms.maps.MapView (shrunk method names as
// GeneBook uses them), written for GeneBook. Written from GeneBook's calls to it, not from the
// maker's code. No tiles are loaded: the view (the stand-ins' shared PlainMapView) shows a plain
// background with the markers, lines and my-location dot that the app adds.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import standin.map.PlainMapView;

/**
 * The map view. Layouts inflate it; the app drives it through {@link #a()} and the lifecycle
 * calls of its activity.
 */
public class MapView extends PlainMapView {
    private final GoogleMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFFE8E6E1, 2f, 21f);
        map = new GoogleMap(this);
        layer = map;
    }

    /** getMap. */
    public GoogleMap a() {
        return map;
    }

    /** onCreate: restores the camera and map type saved by b(Bundle), if any. */
    public void a(Bundle savedInstanceState) {
        restoreCamera(savedInstanceState);
    }

    /** onSaveInstanceState. */
    public void b(Bundle outState) {
        saveCamera(outState);
    }

    /** onResume. */
    public void b() {
    }

    /** onPause. */
    public void c() {
    }

    /** onDestroy: takes everything off the map and ends the location layer. */
    public void d() {
        map.destroy();
    }
}
