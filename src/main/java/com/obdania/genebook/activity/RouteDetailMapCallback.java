/*
 * Runs once the route map reports ready: it prefers GPS points stored locally for the plan and
 * falls back to loading the plan's data when none are found.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.map.ActionCallback;
import com.obdania.genebook.model.GPS;
import com.obdania.genebook.model.RouteRecord;

import java.util.ArrayList;
import java.util.List;

class RouteDetailMapCallback implements ActionCallback {
    final GeneBookSportRouteDetailActivity activity;

    RouteDetailMapCallback(GeneBookSportRouteDetailActivity gesrdactivity) {
        this.activity = gesrdactivity;
    }

    @Override
    public void onAction() {
        List<GPS> list = new ArrayList<GPS>();
        // A plan with _id -1 skips the local lookup, so the list stays empty and the load path is
        // taken.
        if (this.activity.routePlan.get_id() != -1) {
            list = RouteRecord.findGpsByRecordId(this.activity, this.activity.routePlan.get_id());
        }
        if (list.isEmpty()) {
            this.activity.loadRoutePlanData();
        } else {
            // The points are set on the plan first, then the map is zoomed and the plan drawn.
            this.activity.routePlan.setPointList(list);
            this.activity.zoomToRoute();
            this.activity.showRoutePlan(this.activity.routePlan);
        }
    }
}
