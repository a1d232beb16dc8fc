// Stand-in for the AMap (Gaode) SDK class com.amap.api.maps.MapView, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code. No tiles are loaded: the view
// (the stand-ins' shared PlainMapView) shows a plain background with the markers, lines and
// my-location dot that the app adds.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import standin.map.PlainMapView;

/**
 * The map view. Layouts inflate it; the app drives it through {@link #getMap()} and the
 * lifecycle calls of its activity.
 */
public class MapView extends PlainMapView {
    private final AMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs, 0xFFF1EEE8, 3f, 20f);
        map = new AMap(this);
        layer = map;
    }

    public AMap getMap() {
        return map;
    }

    /** Restores the camera and map type saved by onSaveInstanceState, if any. */
    public void onCreate(Bundle savedInstanceState) {
        restoreCamera(savedInstanceState);
    }

    public void onSaveInstanceState(Bundle outState) {
        saveCamera(outState);
    }

    /**
     * Both lifecycle calls do nothing here; AMap's MapView pauses and resumes its map drawing in
     * them.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    /** Takes everything off the map and ends the location layer. */
    public void onDestroy() {
        map.destroy();
    }
}
