// Stand-in for the AMap (Gaode) SDK class com.amap.api.maps.UiSettings, written for GeneBook.
// Written from GeneBook's calls to it, not from the maker's code.
package com.amap.api.maps;

/**
 * Switches for the map's own controls. The stand-in draws no controls, so they change nothing.
 */
public class UiSettings {
    UiSettings() {
    }

    /**
     * Does nothing here, while AMap shows or hides its my-location button.
     */
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
