// Stand-in for the Google Maps class com.google.android.gms.maps.MapsInitializer, written for
// GeneBook. Written from GeneBook's calls to it, not from the maker's code.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

/**
 * Prepares the map classes. The stand-in needs no Google Play services, so this always succeeds.
 */
public class MapsInitializer {
    public static void initialize(Context context) throws GooglePlayServicesNotAvailableException {
    }
}
