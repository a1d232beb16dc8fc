/*
 * Handles taps on a marker's info window. A marker titled 点击删除 leaves both the pin list and the
 * map. Otherwise, any pending selection marker is replaced by a numbered pin at the tapped
 * marker's position. In every case the line through the pins is then redrawn.
 */
package com.obdania.genebook.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

class InfoWindowClickListener implements AMap.OnInfoWindowClickListener {
    final MapManager owner;

    InfoWindowClickListener(MapManager owner) {
        this.owner = owner;
    }

    @Override
    public void onInfoWindowClick(Marker arg0) {
        if (arg0.getTitle().equals("点击删除")) {
            owner.markers.remove(arg0);
            arg0.remove();
        } else if (owner.selectMarker != null) {
            owner.selectMarker.remove();
            owner.selectMarker = null;

            // The number is the pin count plus one, so with three pins the new pin shows 4.
            owner.addBitmapPin(owner.getTrackBitmap(owner.markers.size() + 1),  new double[]{arg0.getPosition().latitude, arg0.getPosition().longitude});
        }
        owner.drawPolylineThrough(owner.markers);
    }
}
