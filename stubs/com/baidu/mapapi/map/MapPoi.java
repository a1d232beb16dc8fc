// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MapPoi, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.baidu.mapapi.map;

/**
 * A place label of the base map. The stand-in's map has no labels, so none is ever made.
 */
public class MapPoi {
}
