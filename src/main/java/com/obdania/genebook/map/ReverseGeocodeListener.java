/*
 * Passes AMap reverse-geocode results to the owning LocationHelper's addressCallback: the
 * formatted address on success, or an empty string when the result code is non-zero or the result,
 * its address or its formatted text is null. Forward geocoding results are ignored.
 */
package com.obdania.genebook.map;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeResult;

class ReverseGeocodeListener implements OnGeocodeSearchListener {
    final LocationHelper helper;

    ReverseGeocodeListener(LocationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int resultCode) {
        // No geocoding handling
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int resultCode) {
        // Read when the result arrives, so a callback set after the request still receives it;
        // with none set, the result is dropped.
        if (this.helper.addressCallback != null) {
            if (resultCode != 0) {
                this.helper.addressCallback.onAddressResolved("");
            } else if (result == null || result.getRegeocodeAddress() == null || result.getRegeocodeAddress().getFormatAddress() == null) {
                this.helper.addressCallback.onAddressResolved("");
            } else {
                this.helper.addressCallback.onAddressResolved(result.getRegeocodeAddress().getFormatAddress());
            }
        }
    }
}
