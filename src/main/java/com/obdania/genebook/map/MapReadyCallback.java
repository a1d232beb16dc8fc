/*
 * Implements the map library's ae interface for a RouteMapDrawer: a(af) stores its argument in the
 * drawer's locationSource field, and a() does nothing.
 */
package com.obdania.genebook.map;

class MapReadyCallback implements com.google.android.gms.maps.ae {
    final RouteMapDrawer mapDrawer;

    MapReadyCallback(RouteMapDrawer mapDrawer) {
        this.mapDrawer = mapDrawer;
    }

    @Override
    public void a(com.google.android.gms.maps.af locationChangeListener) {
        this.mapDrawer.locationSource = locationChangeListener;
    }

    @Override
    public void a() {
    }
}
