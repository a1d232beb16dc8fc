/*
 * Reports a reverse-geocode result to the callback as a single address string. The string is cut
 * to the text after a fixed escaped character, or is a fixed fallback text when the search fails.
 */
package com.obdania.genebook.map;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

class RegeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {
    final MapManager owner;
    private final ResultCallback callback;

    RegeocodeListener(MapManager owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // A non-zero code or any missing part of the result leaves the fallback in place, so the
        // callback runs once for every result.
        String address = "\u672a\u77e5";
        if (rCode == 0 && result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
            address = result.getRegeocodeAddress().getFormatAddress();
            // Keeps only the text after the first occurrence of that character; an address without
            // it is passed on whole.
            if (address != null && address.contains("\u7701"))
                address = address.substring(1 + address.indexOf("\u7701"));
        }
        callback.onResult(address);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }
}
