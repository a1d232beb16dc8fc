// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.OverlayItem, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * One marker of an {@link ItemizedOverlay}: a point, a title and an optional image.
 */
public class OverlayItem {
    private GeoPoint point;
    private final String title;
    private Drawable marker;
    private float anchorX = 0.5f;
    private float anchorY = 1f;

    /**
     * The snippet is dropped in this stub; the Baidu SDK keeps it for getSnippet.
     */
    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
    }

    /** The image of this item; null uses the overlay's default image. */
    public void setMarker(Drawable marker) {
        this.marker = marker;
    }

    public Drawable getMarker() {
        return marker;
    }

    /** Point of the image (0..1 of its width and height) that sits on the item's point. */
    public void setAnchor(float x, float y) {
        anchorX = x;
        anchorY = y;
    }

    float getAnchorX() {
        return anchorX;
    }

    float getAnchorY() {
        return anchorY;
    }

    public String getTitle() {
        return title;
    }

    public GeoPoint getPoint() {
        return point;
    }
}
