/*
 * Receives AMap location fixes for the route activity and writes the newest coordinates and city
 * name straight into its fields, where the activity reads them as the current position and as the
 * city for searches. The plain Android Location callback is left empty.
 */
package com.obdania.genebook.activity;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;

/**
 * 约跑路线页面定位监听器: 记录当前位置 (起点为"我的位置"时使用) 和所在城市 (POI 搜索时使用).
 */
class RouteLocationListener implements AMapLocationListener {
	final GeneBookSportRouteActivity activity;

	RouteLocationListener(GeneBookSportRouteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Each fix replaces the previous point rather than adding to a history.
		activity.mylocation = new LatLonPoint(location.getLatitude(), location.getLongitude());
		activity.city = location.getCity();
	}

	/**
	 * 定位结果都经 onLocationChanged(AMapLocation) 到达, 这里不再处理.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}
}
