// Stand-in for the AMap (Gaode) SDK class com.amap.api.maps.model.Marker, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.maps.model;

/**
 * A marker on an AMap. Changes are drawn by the map view that owns it.
 */
public class Marker {
    /**
     * The map that shows the marker; the stand-in's AMap implements it.
     */
    public interface Host {
        void onMarkerChanged(Marker marker);

        void onMarkerRemoved(Marker marker);

        void onShowInfoWindow(Marker marker);
    }

    private final Host host;
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private final boolean draggable;
    private boolean visible = true;
    private boolean removed;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.position = options.position;
        this.title = options.title;
        this.icon = options.icon;
        this.anchorU = options.anchorU;
        this.anchorV = options.anchorV;
        this.draggable = options.draggable;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        host.onMarkerChanged(this);
    }

    public void remove() {
        if (!removed) {
            removed = true;
            host.onMarkerRemoved(this);
        }
    }

    /** Removes the marker and lets go of its image. */
    public void destroy() {
        remove();
        icon = null;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        host.onMarkerChanged(this);
    }

    public boolean isVisible() {
        return visible && !removed;
    }

    public void showInfoWindow() {
        if (!removed) {
            host.onShowInfoWindow(this);
        }
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        host.onMarkerChanged(this);
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public boolean isDraggable() {
        return draggable;
    }
}
