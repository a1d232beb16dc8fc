// Stand-in for the Google Maps class com.google.android.gms.maps.model.LatLng (shrunk field names
// as GeneBook uses them), written for GeneBook. Written from GeneBook's calls to it, not from the
// maker's code.
package com.google.android.gms.maps.model;

/**
 * An immutable point: {@link #b} is the latitude and {@link #c} the longitude, in degrees.
 */
public class LatLng {
    /** Latitude. */
    public final double b;
    /** Longitude. */
    public final double c;

    public LatLng(double latitude, double longitude) {
        this.b = latitude;
        this.c = longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LatLng)) {
            return false;
        }
        LatLng other = (LatLng) o;
        return Double.compare(b, other.b) == 0 && Double.compare(c, other.c) == 0;
    }

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(b) * 31 + Double.doubleToLongBits(c);
        return (int) (bits ^ (bits >>> 32));
    }

    @Override
    public String toString() {
        return "lat/lng: (" + b + "," + c + ")";
    }
}
