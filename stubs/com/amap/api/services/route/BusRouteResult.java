// Stand-in for the AMap (Gaode) search SDK class com.amap.api.services.route.BusRouteResult,
// written for GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.services.route;

/**
 * A bus route answer. GeneBook asks for none, so the stand-in never makes one.
 */
public class BusRouteResult {
}
