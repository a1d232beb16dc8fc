/*
 * Reacts to map lifecycle events for the run screen: on start it begins locating, allows pins to
 * be placed and refreshes the map; stop and reset do nothing.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.map.LifecycleListener;

class SportMapStateListener implements LifecycleListener {
    final GeneBookSportRunActivity activity;

    SportMapStateListener(GeneBookSportRunActivity gebsractivity) {
        this.activity = gebsractivity;
    }

    @Override
    public void onStart() {
        this.activity.mapController.startLocating();
        this.activity.pinAllowed = true;
        // 刷新地图
        this.activity.mapController.refresh();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onReset() {

    }
}
