// Stand-in for the AMap (Gaode) search SDK class com.amap.api.services.geocoder.RegeocodeAddress,
// written for GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.services.geocoder;

/**
 * An address found by reverse geocoding.
 */
public class RegeocodeAddress {
    private final String formatAddress;

    public RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }
}
