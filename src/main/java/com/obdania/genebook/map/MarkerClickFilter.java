package com.obdania.genebook.map;

class MarkerClickFilter implements com.google.android.gms.maps.x {
    final RouteMapDrawer mapDrawer;
    private final KeyFilter filter;

    MarkerClickFilter(RouteMapDrawer mapDrawer, KeyFilter filter) {
        this.mapDrawer = mapDrawer;
        this.filter = filter;
    }

    @Override
    public boolean a(com.google.android.gms.maps.model.l marker) {
        // Markers with no entry in markerIndexes are let through; otherwise the filter decides on
        // the stored label.
        if (this.mapDrawer.markerIndexes.get(marker.b()) == null) {
            return true;
        }
        return this.filter.accept((String) this.mapDrawer.markerIndexes.get(marker.b()));
    }
}
