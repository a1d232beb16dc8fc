// Stand-in for the Google Maps class com.google.android.gms.maps.model.Polyline (shrunk method
// names as GeneBook uses them), written for GeneBook. Written from GeneBook's calls to it, not from
// the maker's code.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A line on a GoogleMap. Changes are drawn by the map view that owns it.
 */
public class Polyline extends p {
    /**
     * The map that shows the line; the stand-in's GoogleMap implements it.
     */
    public interface Host {
        void onPolylineChanged(Polyline polyline);

        void onPolylineRemoved(Polyline polyline);
    }

    private final Host host;
    private List<LatLng> points;
    private final int color;
    private final float width;

    public Polyline(Host host, PolylineOptions options) {
        this.host = host;
        this.points = new ArrayList<LatLng>(options.points);
        this.color = options.color;
        this.width = options.width;
    }

    /** remove. */
    public void a() {
        host.onPolylineRemoved(this);
    }

    /** The points are copied, so later changes to the caller's list are not drawn. */
    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<LatLng>(points);
        host.onPolylineChanged(this);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }
}
