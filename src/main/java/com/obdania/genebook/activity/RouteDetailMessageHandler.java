package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for the route detail screen: what 1 means route points are ready to draw, what 2 means
 * an image path in the image list changed.
 */
class RouteDetailMessageHandler extends Handler {
    final GeneBookSportRouteDetailActivity activity;

    RouteDetailMessageHandler(GeneBookSportRouteDetailActivity gesrdactivity) {
        this.activity = gesrdactivity;
    }

    @Override
    public void handleMessage(Message msg) {
    	
        if (msg.what == 1) {
            this.activity.zoomToRoute();
            this.activity.showRoutePlan(this.activity.routePlan);

        }else if (msg.what == 2){
        	this.activity.imageAdapter.notifyDataSetChanged();
        	
        }
    }
}
