// Stand-in for the AMap (Gaode) SDK class com.amap.api.maps.model.BitmapDescriptorFactory,
// written for GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * Makes marker images from a drawable resource or a bitmap.
 */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap, 0);
    }
}
