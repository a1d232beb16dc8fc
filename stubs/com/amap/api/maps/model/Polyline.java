// Stand-in for the AMap (Gaode) SDK class com.amap.api.maps.model.Polyline, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A line on an AMap. Changes are drawn by the map view that owns it.
 */
public class Polyline {
    /**
     * The map that shows the line; the stand-in's AMap implements it.
     */
    public interface Host {
        void onPolylineChanged(Polyline polyline);

        void onPolylineRemoved(Polyline polyline);
    }

    private final Host host;
    private List<LatLng> points;
    private final int color;
    private final float width;
    private final boolean dotted;
    private boolean visible = true;

    public Polyline(Host host, PolylineOptions options) {
        this.host = host;
        this.points = new ArrayList<LatLng>(options.points);
        this.color = options.color;
        this.width = options.width;
        this.dotted = options.dotted;
    }

    /** The points are copied, so later changes to the caller's list are not drawn. */
    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<LatLng>(points);
        host.onPolylineChanged(this);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        host.onPolylineChanged(this);
    }

    public boolean isVisible() {
        return visible;
    }

    public void remove() {
        host.onPolylineRemoved(this);
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public boolean isDottedLine() {
        return dotted;
    }
}
