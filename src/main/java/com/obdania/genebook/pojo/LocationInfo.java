/*
 * Mutable holder for a place: a title, a map coordinate point and an address, all read and written
 * directly as public fields.
 */
package com.obdania.genebook.pojo;

import com.amap.api.services.core.LatLonPoint;

public class LocationInfo {
    public String title;
    public LatLonPoint point;
    public String address;

}
