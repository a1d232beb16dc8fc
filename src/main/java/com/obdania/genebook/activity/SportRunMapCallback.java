/*
 * Runs when the run screen's map has loaded: it marks the map ready, redraws any recorded track
 * with its pins and segments, draws a planned route and refreshes the map.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.map.ActionCallback;
import com.obdania.genebook.model.RoutePlan;

class SportRunMapCallback implements ActionCallback {
    final GeneBookSportRunActivity activity;

    SportRunMapCallback(GeneBookSportRunActivity gebsractivity) {
        this.activity = gebsractivity;

    }

    @Override
    public void onAction() {
        this.activity.mapLoaded = true;
        if (this.activity.gpsPoints.size() != 0) {
            // The first point's getIsGPS value is passed for the whole track.
            this.activity.syncOverlays(this.activity.gpsPoints, this.activity.pins, this.activity.segments,
                    this.activity.gpsPoints.get(0).getIsGPS());
        }
        if (this.activity.sport.getRoutePlanPointList().size() != 0) {
            this.activity.mapController.drawPolyline(this.activity.sport.getRoutePlanPointList());
            // The sport id and the plan's points as a string go under two preference keys, each
            // with its own commit.
            this.activity.sportPrefs.edit()
                    .putString("sportRoutePlanPoints-sportId",
                            this.activity.sport.getId())
                    .commit();
            this.activity.sportPrefs.edit()
                    .putString("sportRoutePlanPoints",
                            RoutePlan.covertPointToString(this.activity.sport.getRoutePlanPointList())).commit();
        }
        this.activity.mapController.refresh();
    }
}
