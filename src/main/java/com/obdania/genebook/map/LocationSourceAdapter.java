/*
 * Supplies the map's location source. When the map activates it, the map's listener is stored in
 * the manager so that handleLocationChanged can forward fixes to it; deactivation does nothing.
 */
package com.obdania.genebook.map;

import com.amap.api.maps.LocationSource;

class LocationSourceAdapter implements LocationSource {
    final MapManager owner;

    LocationSourceAdapter(MapManager owner) {
        this.owner = owner;
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        owner.mListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
    }
}
