/*
 * Receives reverse-geocoded addresses and writes them into the activity's route plan. With state 0
 * it runs as a two-step chain: the first address becomes the start, then the last map marker's
 * position is geocoded, and that answer becomes the end before bindMapCallback runs. With any
 * other state, the address becomes the start and bindMapCallback runs at once.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.map.ResultCallback;

class RouteAddressCallback implements ResultCallback {
	final GeneBookSportRouteActivity activity;
	
	RouteAddressCallback(GeneBookSportRouteActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResult(String address) {
		if (activity.state == 0) {
			if ("".equals(activity.startAddress)) {
				activity.startAddress = address;
				activity.routePlan.setStartAddress(activity.startAddress);
				activity.state = 0;
				// Requests the end address from the last marker, so the marker list must not be
				// empty at this point.
				activity.baiduLocationHelper.reverseGeocodeAsy(
						activity.baiduLocationHelper
								.getMarkers()
								.get(activity.baiduLocationHelper.getMarkers()
										.size() - 1)
								.getPosition());
			} else if ("".equals(activity.endAddress)) {
				activity.endAddress = address;
				activity.routePlan.setEndAddress(activity.endAddress);
				activity.bindMapCallback();
			}
		} else {
			activity.routePlan.setStartAddress(address);
			activity.bindMapCallback();
		}
	}

}
