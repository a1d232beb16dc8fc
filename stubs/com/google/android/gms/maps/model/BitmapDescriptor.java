// Stand-in for the Google Maps class com.google.android.gms.maps.model.BitmapDescriptor, written
// for GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

import standin.map.MarkerImage;

/**
 * A marker image: either a bitmap handed in, or a drawable resource loaded when first drawn (by
 * the stand-ins' shared {@link MarkerImage}).
 */
public class BitmapDescriptor extends MarkerImage {
    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        super(bitmap, resourceId);
    }
}
