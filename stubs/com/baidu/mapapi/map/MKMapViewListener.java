// Stand-in for the Baidu map SDK interface com.baidu.mapapi.map.MKMapViewListener, written for
// GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * Events of a {@link MapView}.
 */
public interface MKMapViewListener {
    void onMapMoveFinish();

    void onClickMapPoi(MapPoi poi);

    void onGetCurrentMap(Bitmap bitmap);

    void onMapAnimationFinish();

    void onMapLoadFinish();
}
