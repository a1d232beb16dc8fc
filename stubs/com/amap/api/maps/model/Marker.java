// Stand-in for the AMap (Gaode) SDK class com.amap.api.maps.model.Marker, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.maps.model;

import standin.map.Pin;

/**
 * A marker on an AMap. Changes are drawn by the map view that owns it.
 */
public class Marker extends Pin<LatLng> {
    /**
     * The map that shows the marker; the stand-in's AMap implements it.
     */
    public interface Host extends Pin.Host {
        void onShowInfoWindow(Marker marker);
    }

    private final String title;
    private final boolean draggable;

    public Marker(Host host, MarkerOptions options) {
        set(host, options);
        this.title = options.title;
        this.draggable = options.draggable;
    }

    public String getTitle() {
        return title;
    }

    public void remove() {
        drop();
    }

    /** Removes the marker and lets go of its image. */
    public void destroy() {
        remove();
        icon = null;
    }

    public void setVisible(boolean visible) {
        show(visible);
    }

    public boolean isVisible() {
        return shown();
    }

    public void showInfoWindow() {
        if (!removed) {
            ((Host) host).onShowInfoWindow(this);
        }
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        host.changed(this);
    }

    public boolean isDraggable() {
        return draggable;
    }
}
