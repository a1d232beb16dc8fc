/*
 * Forwards Baidu map view events to BaiduMapWrapper's callbacks: a finished map load calls the
 * ActionCallback, and a map image requested through getCurrentMap goes to the wrapper's
 * BitmapCallback when one is set. Other events are ignored.
 */
package com.obdania.genebook.map;

import android.graphics.Bitmap;

import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;

class MapViewListener implements MKMapViewListener {

	final BaiduMapWrapper owner;
	private final ActionCallback listener;

	MapViewListener(BaiduMapWrapper baiduMapWrapper, ActionCallback listener) {
		owner = baiduMapWrapper;
		this.listener = listener;
	}

	public void onClickMapPoi(MapPoi mapPoiInfo) {

	}

	@Override
	public void onGetCurrentMap(Bitmap b) {
		if (owner.mapCallback != null) {
			owner.mapCallback.onBitmapReady(b);
		}
	}

	@Override
	public void onMapAnimationFinish() {
	}

	@Override
	public void onMapLoadFinish() {
		// The listener is not null-checked, so it must be given at registration.
		listener.onAction();
	}

	@Override
	public void onMapMoveFinish() {
	}

}
