// Stand-in for the AMap (Gaode) search SDK class com.amap.api.services.core.PoiItem, written for
// GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.services.core;

/**
 * One place found by a POI search: its name, position and address text.
 */
public class PoiItem {
    private final String title;
    private final LatLonPoint point;
    private final String snippet;

    public PoiItem(String title, LatLonPoint point, String snippet) {
        this.title = title;
        this.point = point;
        this.snippet = snippet;
    }

    public String getTitle() {
        return title;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    /** The address text; may be null. */
    public String getSnippet() {
        return snippet;
    }
}
