/*
 * Holds all of BaiduMapWrapper's markers and turns a tap on one of them into a call to the
 * wrapper's clickListener with that item's title, such as "pin", "goal" or the caller's own text.
 */
package com.obdania.genebook.map;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

class TapOverlay extends ItemizedOverlay<OverlayItem> {

	final BaiduMapWrapper owner;

	public TapOverlay(BaiduMapWrapper baiduMapWrapper, Drawable defaultMarker, MapView mapView) {
		super(defaultMarker, mapView);
		owner = baiduMapWrapper;
	}

	@Override
	protected boolean onTap(int index) {
		// Returns true, so the tap counts as handled even when no listener is set.
		if (owner.clickListener != null) {
			owner.clickListener.accept(getItem(index).getTitle());
		}
		return true;
	}

	@Override
	public boolean onTap(GeoPoint pt, MapView mMapView) {
		// Lets the SDK process the tap but reports it as unhandled.
		super.onTap(pt, mMapView);
		return false;
	}

}
