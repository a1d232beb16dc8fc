// Stand-in for the AMap (Gaode) SDK class com.amap.api.maps.model.LatLngBounds, written for
// GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.maps.model;

/**
 * A rectangle given by its south-west and north-east corners.
 */
public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
