// Stand-in for the AMap (Gaode) search SDK class com.amap.api.services.geocoder.RegeocodeResult,
// written for GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.services.geocoder;

/**
 * The answer to a reverse-geocoding question.
 */
public class RegeocodeResult {
    private final RegeocodeQuery query;
    private final RegeocodeAddress address;

    public RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
        this.query = query;
        this.address = address;
    }

    public RegeocodeQuery getRegeocodeQuery() {
        return query;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
