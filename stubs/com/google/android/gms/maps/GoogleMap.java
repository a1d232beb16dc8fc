// Stand-in for the Google Maps class com.google.android.gms.maps.GoogleMap (shrunk method names as
// GeneBook uses them), written for GeneBook. Written from GeneBook's calls to it, not from the
// maker's code. There is no tile renderer: the map view (the stand-ins' shared PlainMapView) shows
// a plain background; this map draws on it the markers, lines and my-location dot that the app
// adds, and answers taps on markers.
package com.google.android.gms.maps;

import android.graphics.Color;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import standin.map.PlainMap;

/**
 * The map of a {@link MapView}: camera, map type (1 normal, 2 satellite), markers, lines,
 * my-location layer and the listeners of the app.
 */
public class GoogleMap extends PlainMap<Marker, Polyline, ae> {
    private int nextMarkerId;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection;
    private v mapLoadedCallback;
    private x markerClickListener;

    GoogleMap(MapView view) {
        super(view, Color.rgb(234, 67, 53), false, Color.rgb(66, 133, 244), (s, l) -> s.a(l::accept), ae::a);
        projection = new Projection(view);
    }

    public Marker addMarker(MarkerOptions options) {
        return add(markers, new Marker(this, "m" + (nextMarkerId++), options));
    }

    public Polyline addPolyline(PolylineOptions options) {
        return add(lines, new Polyline(this, options));
    }

    public void setMapType(int type) {
        view.mapType = type;
        view.postInvalidate();
    }

    /** getMapType. */
    public int g() {
        return view.mapType;
    }

    /** moveCamera. */
    public void a(CameraUpdate update) {
        if (update != null) {
            view.move(update);
        }
    }

    /** getCameraPosition. */
    public CameraPosition b() {
        return new CameraPosition(view.zoom);
    }

    /** getProjection. */
    public Projection n() {
        return projection;
    }

    /** getUiSettings. */
    public UiSettings m() {
        return uiSettings;
    }

    /** setMyLocationEnabled. */
    public void d(boolean enabled) {
        showLocation(enabled);
    }

    /** setLocationSource. */
    public void a(ae source) {
        useLocationSource(source);
    }

    /**
     * setOnMapLoadedCallback: the callback hears once that the map is loaded, which happens after
     * the view's first layout; a callback set later hears it at once.
     */
    public void a(final v callback) {
        mapLoadedCallback = callback;
        if (view.isLoaded() && callback != null) {
            view.post(() -> callback.a());
        }
    }

    /** setOnMarkerClickListener. */
    public void a(x listener) {
        markerClickListener = listener;
    }

    /** snapshot: hands the callback a bitmap of what the map view shows now. */
    public void a(final ab callback) {
        view.snapshot(bitmap -> {
            if (callback != null) {
                callback.a(bitmap);
            }
        });
    }

    // ---- PlainMapView.Layer: taps ----

    @Override
    public void onLoaded() {
        if (mapLoadedCallback != null) {
            mapLoadedCallback.a();
        }
    }

    @Override
    public void onTap(float x, float y) {
        Marker hit = view.hitPin(markers, x, y);
        // The listener's return value is ignored here; in Google Maps a false return lets the
        // default action run, centring the camera on the marker and opening its info window.
        if (hit != null && markerClickListener != null) {
            markerClickListener.a(hit);
        }
    }
}
