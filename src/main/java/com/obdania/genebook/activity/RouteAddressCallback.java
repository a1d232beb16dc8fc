package com.obdania.genebook.activity;

import com.obdania.genebook.map.ResultCallback;

/**
 * In mode 0 the first address fills the start and starts a lookup for the last marker. That second
 * result fills the end.
 */
class RouteAddressCallback implements ResultCallback {
	final GeneBookSportRouteActivity activity;
	
	RouteAddressCallback(GeneBookSportRouteActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResult(String address) {
		if (activity.routeMode == 0) {
			if ("".equals(activity.startText)) {
				activity.startText = address;
				activity.routePlan.setStartAddress(activity.startText);
				activity.routeMode = 0;
				// The last marker is taken as the end point, so at least one marker must exist.
				activity.mapHelper.searchAddress(
						activity.mapHelper
								.getMarkers()
								.get(activity.mapHelper.getMarkers()
										.size() - 1)
								.getPosition());
			} else if ("".equals(activity.endText)) {
				activity.endText = address;
				activity.routePlan.setEndAddress(activity.endText);
				activity.bindMapCallback();
			}
		} else {
			activity.routePlan.setStartAddress(address);
			activity.bindMapCallback();
		}
	}

}
