package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for the route detail screen: what 1 means route points are ready to draw, what 2 means
 * an image was stored: obj holds its URL and path, arg1 its index in the image list.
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
        	String[] image = (String[]) msg.obj;
        	this.activity.imageList.remove(image[0]);
        	// Puts the path back at the URL's old index so the grid order stays stable; appends
        	// when that index is now past the end.
        	if (msg.arg1 < this.activity.imageList.size())
        		this.activity.imageList.add(msg.arg1, image[1]);
        	else
        		this.activity.imageList.add(image[1]);
        	this.activity.imageAdapter.notifyDataSetChanged();
        	
        }
    }
}
