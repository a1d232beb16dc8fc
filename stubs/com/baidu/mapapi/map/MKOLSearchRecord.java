// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MKOLSearchRecord, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.baidu.mapapi.map;

import java.util.ArrayList;

/**
 * A city that offline maps can be downloaded for.
 */
public class MKOLSearchRecord {
    public int cityID;
    public String cityName;
    /** Download size in bytes. */
    public int size;
    public ArrayList<MKOLSearchRecord> childCities;
}
