// Stand-in for the Google Maps callback com.google.android.gms.maps.ab (a shrunk name: the
// snapshot-ready callback), written for GeneBook. Written from GeneBook's calls to it, not from the
// maker's code.
package com.google.android.gms.maps;

import android.graphics.Bitmap;

/**
 * Receives a snapshot of the map.
 */
public interface ab {
    /** onSnapshotReady. */
    void a(Bitmap bitmap);
}
