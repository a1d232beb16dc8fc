// Stand-in for the AMap (Gaode) SDK class com.amap.api.maps.CameraUpdate, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

import standin.map.PlainMapView;

/**
 * A camera move: to a centre (with or without a zoom), to a zoom only, or to fit a rectangle; the
 * stand-ins' shared map view makes it.
 */
public class CameraUpdate extends PlainMapView.Move {
    CameraUpdate(LatLng target, Float zoom, LatLng southwest, LatLng northeast, int padding) {
        super(target, zoom, southwest, northeast, padding);
    }
}
