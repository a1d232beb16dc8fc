// Stand-in for the AMap (Gaode) search SDK class com.amap.api.services.poisearch.PoiItemDetail,
// written for GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.services.poisearch;

/**
 * Details of one place. GeneBook asks for none, so the stand-in never makes one.
 */
public class PoiItemDetail {
}
