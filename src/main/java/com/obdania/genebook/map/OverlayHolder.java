/*
 * Groups a Polyline with two coordinate lists for a RouteMapDrawer; both lists start empty and all
 * fields are public for callers to fill.
 */
package com.obdania.genebook.map;

import java.util.ArrayList;
import java.util.List;

class OverlayHolder {
    final RouteMapDrawer mapDrawer;
    public com.google.android.gms.maps.model.Polyline polyline;
    public List<double[]> converted;
    public List<double[]> bd0911;

    OverlayHolder(RouteMapDrawer mapDrawer) {
        this.mapDrawer = mapDrawer;
        this.bd0911 = new ArrayList<>();
        this.converted = new ArrayList<>();
    }
}
