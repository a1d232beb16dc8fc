/*
 * Marks the route map as ready when the map reports it has loaded, then shows the activity's
 * current route plan. A plan with points is drawn through selectRoutePlan, and a plan without
 * points goes to loadRoutePlan. Nothing is drawn when no plan is set.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.map.ActionCallback;

class RouteMapReadyListener implements ActionCallback {

	final GeneBookSportRouteActivity activity;
	
	RouteMapReadyListener(GeneBookSportRouteActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onAction() {
		activity.mapReady = true;
		
		if (this.activity.routePlan != null) {
			if (this.activity.routePlan.getPointList().size() != 0) {
				activity.selectRoutePlan(this.activity.routePlan, null);
			} else {
				activity.loadRoutePlan(this.activity.routePlan, null);
			}

		}
	}

}
