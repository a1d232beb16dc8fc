/*
 * Points-loaded callback for the route detail screen; it keeps the activity but does nothing with
 * the points it receives.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.map.PointsCallback;

import java.util.List;

class RouteDetailMapListener implements PointsCallback {
    final GeneBookSportRouteDetailActivity activity;

    RouteDetailMapListener(GeneBookSportRouteDetailActivity gesrdactivity) {
        this.activity = gesrdactivity;

    }

    @Override
    public void onPointsLoaded(List<double[]> points) {
    }
}
