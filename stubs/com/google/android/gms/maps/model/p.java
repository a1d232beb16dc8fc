// Stand-in for the Google Maps line type com.google.android.gms.maps.model.p (a shrunk name that
// GeneBook declares a field with), written for GeneBook. Written from GeneBook's calls to it, not
// from the maker's code.
package com.google.android.gms.maps.model;

import standin.map.Line;

/**
 * The line type; {@link Polyline} is the one in use.
 */
public abstract class p extends Line<LatLng> {
}
