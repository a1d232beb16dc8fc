// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.LocationData, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.baidu.mapapi.map;

/**
 * Data of the my-location dot: position in BD-09 degrees, accuracy in metres, speed.
 */
public class LocationData {
    public double latitude;
    public double longitude;
    public float accuracy;
    public float speed;

    public LocationData() {
    }
}
