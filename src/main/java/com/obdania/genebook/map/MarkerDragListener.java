/*
 * Turns marker drags into MapEventListener calls. Drag start reports the marker, each drag step
 * reports its screen point, and drag end lets the callback decide whether the marker leaves the
 * pin list.
 */
package com.obdania.genebook.map;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;

class MarkerDragListener implements AMap.OnMarkerDragListener {
    final MapManager owner;
    private final MapEventListener callback;

    MarkerDragListener(MapManager owner, MapEventListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onMarkerDrag(Marker arg0) {
        Point p = owner.aMap.getProjection().toScreenLocation(arg0.getPosition());
        callback.onMapClick(p);
    }

    @Override
    public void onMarkerDragEnd(Marker arg0) {
        // When the callback returns true, the marker leaves the list and the rest are renumbered
        // from 1. For example, after removing pin 2 of 4, the old pins 3 and 4 show 2 and 3. The
        // line is redrawn either way.
        if (callback.onMarkerLongClick(arg0)) {
            owner.markers.remove(arg0);
            for (int i = 0; i < owner.markers.size(); ++i)
                owner.markers.get(i).setIcon(BitmapDescriptorFactory.fromBitmap(owner.getTrackBitmap(i + 1)));
        }
        owner.drawPolylineThrough(owner.markers);
    }

    @Override
    public void onMarkerDragStart(Marker arg0) {
        callback.onMarkerClick(arg0);
    }
}
