// Stand-in for the Baidu location SDK class com.baidu.location.LocationClientOption, written for
// GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.baidu.location;

/**
 * Options of a {@link LocationClient}: coordinate type ("bd09ll", "gcj02" or "wgs84") and
 * priority (GpsFirst listens to GPS as well as the network).
 */
public class LocationClientOption {
    public static final int GpsFirst = 1;
    public static final int NetWorkFirst = 2;

    private String coorType = "gcj02";
    private int priority = NetWorkFirst;

    public LocationClientOption() {
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}
