// Stand-in for the AMap (Gaode) search SDK class com.amap.api.services.geocoder.RegeocodeResult,
// written for GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.services.geocoder;

/**
 * The answer to a reverse-geocoding question.
 */
public class RegeocodeResult {
    private final RegeocodeAddress address;

    public RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
