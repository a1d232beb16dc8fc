/*
 * Keeps the first resolved address on the run activity; later results are ignored once one is set.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.map.AddressCallback;

class SportCityNameListener implements AddressCallback {
    final GeneBookSportRunActivity activity;

    SportCityNameListener(GeneBookSportRunActivity gebsractivity) {
        this.activity = gebsractivity;

    }

    @Override
    public void onAddressResolved(String address) {
        if (this.activity.address == null) {
            // Text up to and including the first 市 is dropped: "A市B区" becomes "B区".
            if (address.contains("市")) {
                this.activity.address = address.substring(address.indexOf("市") + 1);
            } else {
                this.activity.address = address;
            }
        }

    }
}
