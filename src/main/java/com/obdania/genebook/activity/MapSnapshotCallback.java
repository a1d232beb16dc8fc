/*
 * When the map snapshot is ready, shrinks it to a 250×250 thumbnail and stores it as Base64 on the
 * activity's routePlan. It also stores the filtered route track as the plan's point list. Only
 * after both fields are set does it call saveAndExit.
 */
package com.obdania.genebook.activity;

import android.graphics.Bitmap;

import com.obdania.genebook.map.BitmapCallback;
import com.obdania.genebook.map.CoordinateUtil;
import com.obdania.genebook.util.BitmapUtils;

/**
 * Map snapshot callback - stores a thumbnail and the track of the planned route
 */
class MapSnapshotCallback implements BitmapCallback {

    final GeneBookSportRunActivity activity;

    MapSnapshotCallback(GeneBookSportRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        Bitmap thumbnail = BitmapUtils.extractThumbnail(bitmap, 250, 250);
        activity.routePlan.setBitmap(BitmapUtils.bitmapToBase64(thumbnail));
        activity.routePlan.setPointList(CoordinateUtil.filterGpsTrack(activity.routeGpsPoints));
        activity.saveAndExit();
    }
}
