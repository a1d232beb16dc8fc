/*
 * Handles map events for removing markers. A marker click shows the delete image, and a map click
 * records in routeSaved whether the point falls inside that image's hit rectangle. A marker long
 * click removes the marker only when routeSaved is true, always hides the delete image, and
 * returns routeSaved.
 */
package com.obdania.genebook.activity;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.amap.api.maps.model.Marker;
import com.obdania.genebook.map.MapEventListener;

class RouteMarkerListener implements MapEventListener {

	final GeneBookSportRouteActivity activity;
	
	RouteMarkerListener(GeneBookSportRouteActivity activity){
		this.activity = activity;
	}

	@Override
	public void onMapClick(Point point) {
		Rect deleteImgRect = new Rect(); // 创建一个矩形
		// getHitRect gives the image's bounds in its parent's coordinates, so the point test
		// expects the click point in those same coordinates.
		activity.deleteImg.getHitRect(deleteImgRect);
		// Taken together, the two branches set routeSaved to whether the point lies inside the
		// image. A point inside makes it true, and a point outside makes it false.
		if (activity.routeSaved == false
				&& deleteImgRect.contains(point.x, point.y)) {
			activity.routeSaved = true;
			Log.e("checkDeleteCollide", "冲突啦");
		} else if (activity.routeSaved == true
				&& deleteImgRect.contains(point.x, point.y) == false) {
			activity.routeSaved = false;
		}
	}

	@Override
	public void onMarkerClick(Marker marker) {
		activity.deleteImg.setVisibility(View.VISIBLE);

	}

	@Override
	public boolean onMarkerLongClick(Marker marker) {
		if (activity.routeSaved) {
			activity.baiduLocationHelper.removeMarker(marker);
		}
		activity.deleteImg.setVisibility(View.INVISIBLE);
		// The return value tells the map whether the long click was consumed, which happens only
		// when the marker was removed.
		return activity.routeSaved;
	}

}
