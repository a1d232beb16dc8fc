/*
 * Fetches a route plan's point data from the web service on a background thread, stores it, then
 * tells the detail screen's handler to draw the route.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.model.RouteRecord;
import com.obdania.genebook.service2.VipSportWebService;

class RouteDetailLoadThread extends Thread {
    final GeneBookSportRouteDetailActivity activity;

    RouteDetailLoadThread(GeneBookSportRouteDetailActivity gesrdactivity) {
        this.activity = gesrdactivity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 1;
        String detail = VipSportWebService.queryRoutePlanPoint(this.activity.routePlan.getId());
        // A null reply leaves the plan unchanged, but message 1 is still sent at the end, so the
        // screen draws whatever points the plan already holds.
        if (detail != null) {
            this.activity.routePlan.parseDetail(detail);
            // Only a plan whose _id is not -1 is saved as a route record; update runs either way.
            if (this.activity.routePlan.get_id() != -1) {
                RouteRecord.saveRoutePlan(this.activity, this.activity.routePlan);
            }
            this.activity.routePlan.update(this.activity);
        }
        this.activity.handler.sendMessage(msg);
    }
}
