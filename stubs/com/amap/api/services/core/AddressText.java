// Helper of the AMap search stand-in, written for GeneBook; not a class of the real SDK. No
// geocoding server is reached: an address is written out from the coordinates themselves.
package com.amap.api.services.core;

import java.util.Locale;

/**
 * Address text made from a latitude and longitude, e.g. "北纬22.543100° 东经113.934500°".
 */
public final class AddressText {
    public static String of(double latitude, double longitude) {
        return String.format(Locale.US, "%s%.6f° %s%.6f°", latitude >= 0 ? "北纬" : "南纬", Math.abs(latitude),
                longitude >= 0 ? "东经" : "西经", Math.abs(longitude));
    }
}
