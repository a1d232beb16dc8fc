/*
 * Receives an address string; ReverseGeocodeListener passes an empty string on failure.
 */
package com.obdania.genebook.map;

public interface AddressCallback {
    void onAddressResolved(String str);
}
