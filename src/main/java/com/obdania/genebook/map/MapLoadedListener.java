/*
 * Sets the manager's loaded flag when the map reports that it has loaded, then runs the caller's
 * callback. MapManager.onDestroy destroys the view only after this flag is set.
 */
package com.obdania.genebook.map;

import com.amap.api.maps.AMap;

class MapLoadedListener implements AMap.OnMapLoadedListener {
    final MapManager owner;
    private final ActionCallback callback;

    MapLoadedListener(MapManager owner, ActionCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onMapLoaded() {
        owner.mapLoaded = true;
        callback.onAction();
    }
}
