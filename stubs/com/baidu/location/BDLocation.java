// Stand-in for the Baidu location SDK class com.baidu.location.BDLocation, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.baidu.location;

/**
 * A fix from {@link LocationClient}: its type code and position in the asked coordinate type.
 */
public class BDLocation {
    /** Fix from the GPS provider. */
    public static final int TypeGpsLocation = 61;
    /** Last known fix, handed out again. */
    public static final int TypeCacheLocation = 65;
    /** Fix from the network provider. */
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;

    public BDLocation(int locType, double latitude, double longitude) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
