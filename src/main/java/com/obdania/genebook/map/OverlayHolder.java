package com.obdania.genebook.map;

import java.util.ArrayList;
import java.util.List;

/**
 * Both point lists start empty and are never null after construction.
 */
class OverlayHolder {
    final RouteMapDrawer mapDrawer;
    public com.google.android.gms.maps.model.p marker;
    public List<double[]> pendingPoints;
    public List<double[]> points;

    OverlayHolder(RouteMapDrawer mapDrawer) {
        this.mapDrawer = mapDrawer;
        this.points = new ArrayList<>();
        this.pendingPoints = new ArrayList<>();
    }
}
