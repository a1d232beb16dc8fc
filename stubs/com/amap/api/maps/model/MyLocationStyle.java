// Stand-in for the AMap (Gaode) SDK class com.amap.api.maps.model.MyLocationStyle, written for
// GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.maps.model;

import android.graphics.Color;

/**
 * Look of the my-location dot: the colour and width of its accuracy circle's border.
 */
public class MyLocationStyle {
    private int strokeColor = Color.argb(180, 3, 145, 255);
    private float strokeWidth = 1f;

    public MyLocationStyle() {
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }
}
