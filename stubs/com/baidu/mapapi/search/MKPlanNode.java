// Stand-in for the Baidu map SDK class com.baidu.mapapi.search.MKPlanNode, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * A start or end of a route search.
 */
public class MKPlanNode {
    /** The point, in BD-09 micro-degrees. */
    public GeoPoint pt;

    public MKPlanNode() {
    }
}
