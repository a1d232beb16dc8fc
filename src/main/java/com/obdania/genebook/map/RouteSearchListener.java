/*
 * Handles MKSearch results for BaiduMapWrapper and acts only on walking routes; other result types
 * are ignored. On success it calls the LifecycleListener's onStart, draws the first route of the
 * first plan as a RouteOverlay stored on the wrapper, fits the map to it and pans to the start.
 * Any error other than code 4 shows a short toast saying no result was found.
 */
package com.obdania.genebook.map;

import android.widget.Toast;

import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

class RouteSearchListener implements MKSearchListener {

	final BaiduMapWrapper owner;
	private final LifecycleListener callback;

	RouteSearchListener(BaiduMapWrapper baiduMapWrapper, LifecycleListener callback) {
		owner = baiduMapWrapper;
		this.callback = callback;
	}

	public void onGetAddrResult(MKAddrInfo result, int iError) {
	}

	public void onGetBusDetailResult(MKBusLineResult result, int iError) {
	}

	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
	}

	public void onGetPoiDetailSearchResult(int type, int iError) {
	}

	public void onGetPoiResult(MKPoiResult res, int type, int error) {

	}

	public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {

	}

	public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {

	}

	public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {

	}

	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
		// error code 4 is ignored silently
		if (error != 4) {
			// A null result with error 0 also counts as no result.
			if (error != 0 || res == null) {
				Toast.makeText(owner.activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			} else {
				// call back onStart
				callback.onStart();
				// Stored in owner.routeOverlay so that stopLocating can take it off the map.
				owner.routeOverlay = new RouteOverlay(owner.activity, owner.mapView);
				owner.routeOverlay.setData(res.getPlan(0).getRoute(0));
				owner.mapView.getOverlays().add(owner.routeOverlay);
				owner.mapView.refresh();
				owner.mapView.getController().zoomToSpan(owner.routeOverlay.getLatSpanE6(), owner.routeOverlay.getLonSpanE6());
				owner.mapView.getController().animateTo(res.getStart().pt);
				res.getPlan(0).getRoute(0);
			}
		}
	}

}
