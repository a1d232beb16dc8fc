/*
 * Gives every marker the same info window, a sport_data_add image; getInfoContents returns null.
 * Tapping that image is what InfoWindowClickListener handles, so it serves as the tap target for
 * deleting markers or turning the selection marker into a pin.
 */
package com.obdania.genebook.map;

import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.obdania.genebook.R;

class MarkerInfoAdapter implements AMap.InfoWindowAdapter {
    final MapManager owner;

    MarkerInfoAdapter(MapManager owner) {
        this.owner = owner;
    }

    @Override
    public View getInfoContents(Marker arg0) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        ImageView imageView = new ImageView(owner.context);
        imageView.setImageResource(R.drawable.sport_data_add);
        return imageView;
    }
}
