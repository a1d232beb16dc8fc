/*
 * Any marker tap removes the pending selection marker if there is one. Returning true marks the
 * tap as handled, so the map adds no default behaviour.
 */
package com.obdania.genebook.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

class MarkerClickListener implements AMap.OnMarkerClickListener {
    final MapManager owner;

    MarkerClickListener(MapManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMarkerClick(Marker arg0) {
        if (owner.selectMarker != null) {
            owner.selectMarker.remove();
            owner.selectMarker = null;
        }
        return true;
    }
}
