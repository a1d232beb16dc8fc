// Stand-in for the Baidu map SDK class com.baidu.mapapi.search.MKRoutePlan, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

/**
 * One plan of a route search: its routes.
 */
public class MKRoutePlan {
    private final List<MKRoute> routes;

    public MKRoutePlan(List<MKRoute> routes) {
        this.routes = new ArrayList<MKRoute>(routes);
    }

    public MKRoute getRoute(int index) {
        return routes.get(index);
    }
}
