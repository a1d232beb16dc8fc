// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MKOLUpdateElement, written for
// GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.baidu.mapapi.map;

/**
 * The download state of one city's offline map.
 */
public class MKOLUpdateElement {
    public int cityID;
    public String cityName;
    public int status;
    /** Percent downloaded. */
    public int ratio;
    /** Size in bytes. */
    public int size;
}
