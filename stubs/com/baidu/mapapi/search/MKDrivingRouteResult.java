// Stand-in for the Baidu map SDK class com.baidu.mapapi.search.MKDrivingRouteResult, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.baidu.mapapi.search;

/**
 * A search answer GeneBook never asks for, so the stand-in never makes one.
 */
public class MKDrivingRouteResult {
}
