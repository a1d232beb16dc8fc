/*
 * Receives map clicks as screen Points, plus AMap Marker clicks and long-clicks.
 */
package com.obdania.genebook.map;

import android.graphics.Point;

import com.amap.api.maps.model.Marker;

public interface MapEventListener {
	void onMapClick(Point screenPoint);

	void onMarkerClick(Marker clickedMarker);

	boolean onMarkerLongClick(Marker longClickedMarker);
}
