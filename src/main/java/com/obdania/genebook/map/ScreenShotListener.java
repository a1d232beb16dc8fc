/*
 * Passes the map screenshot bitmap straight to the caller's BitmapCallback.
 * MapManager.getMapScreenShot creates a new listener for each request.
 */
package com.obdania.genebook.map;

import android.graphics.Bitmap;

import com.amap.api.maps.AMap;

// 地图截取
class ScreenShotListener implements AMap.OnMapScreenShotListener {
    final MapManager owner;
    private final BitmapCallback callback;

    ScreenShotListener(MapManager owner, BitmapCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        callback.onBitmapReady(bitmap);
    }
}
