// Stand-in for the AMap (Gaode) search SDK class com.amap.api.services.geocoder.GeocodeResult,
// written for GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.services.geocoder;

/**
 * The answer to a forward-geocoding question. GeneBook asks none, so the stand-in never makes one.
 */
public class GeocodeResult {
}
