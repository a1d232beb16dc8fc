/*
 * Map taps place a selection marker only in mode 0; other modes ignore taps. The first tap creates
 * the single selection marker, and later taps move it to the tapped point. InfoWindowClickListener
 * later turns this marker into a numbered pin.
 */
package com.obdania.genebook.map;

import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.obdania.genebook.R;

class MapClickListener implements AMap.OnMapClickListener {
    final MapManager owner;

    MapClickListener(MapManager owner) {
        this.owner = owner;
    }

    @Override
    public void onMapClick(LatLng arg0) {
        if (owner.mode == 0) {
            Log.e("gaode", new StringBuilder("selectMarker==").append(owner.selectMarker).toString());
            if (owner.selectMarker == null) {
                Log.e("gaode", "\u9009\u62e9\u8be5\u70b9");
                // Anchor (0.5, 1) puts the icon's bottom centre on the tapped point. Opening the
                // info window at once gives the user the tap target that InfoWindowClickListener
                // handles.
                owner.selectMarker = owner.aMap.addMarker(new MarkerOptions().anchor(0.5f, 1f).icon(BitmapDescriptorFactory.fromResource(R.drawable.point_marker)).position(arg0).title("\u9009\u62e9\u8be5\u70b9"));
                owner.selectMarker.showInfoWindow();
            } else
                owner.selectMarker.setPosition(arg0);
        }
    }
}
