/*
 * Watches GPS status events for the run activity. On each satellite-status event it zeroes the
 * current speed when the last fix is stale. It then scans the satellites for one with a nonzero
 * signal-to-noise ratio. If none is found while pinAllowed is set, it clears pinAllowed and
 * refreshes the notification.
 */
package com.obdania.genebook.activity;

import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.os.SystemClock;

import java.util.Iterator;

class GpsStatusListener implements android.location.GpsStatus.Listener {

    final GeneBookSportRunActivity activity;

    GpsStatusListener(GeneBookSportRunActivity activity) {
        this.activity = activity;
    }

    public void onGpsStatusChanged(int event) {
        switch (event) {
        // 1 is GpsStatus.GPS_EVENT_STARTED and 3 is GPS_EVENT_FIRST_FIX; both are ignored, and 2
        // (STOPPED) matches no case.
        case 1:
            break;

        // 4 is GpsStatus.GPS_EVENT_SATELLITE_STATUS; lastLocationTime must be kept in the
        // elapsedRealtime clock for this five-second comparison to hold.
        case 4:
            // the last fix is older than five seconds: reset the current speed
            if (activity.lastLocation != null
                    && !activity.paused
                    && SystemClock.elapsedRealtime() - activity.lastLocationTime >= 5000L) {
                activity.pointSpeed = 0.0f;
            }
            GpsStatus gpsStatus = activity.locationManager.getGpsStatus(null);
            int maxSatellites = gpsStatus.getMaxSatellites();
            Iterator<GpsSatellite> sats = gpsStatus.getSatellites().iterator();
            int numSatellites = 0;
            float db = 0.0f;
            boolean hasGpsSensor = false;
            // Stops at the first satellite with a nonzero SNR, or after maxSatellites + 1
            // satellites have been checked.
            while (sats.hasNext() && numSatellites <= maxSatellites) {
                ++numSatellites;
                db = sats.next().getSnr();
                if (db != 0.0f) {
                    hasGpsSensor = true;
                    break;
                }
            }
            // pinAllowed is cleared only when every checked satellite reported an SNR of 0; once
            // it is false, later events leave it and the notification alone.
            if (hasGpsSensor || db != 0.0f || !activity.pinAllowed) {
                break;
            }
            activity.pinAllowed = false;
            activity.updateNotification();
            break;

        case 3:
            break;
        }
    }
}
