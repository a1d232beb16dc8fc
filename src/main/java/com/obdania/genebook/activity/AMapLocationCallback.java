/*
 * Takes each AMap location fix and runs its coordinates through BaiduMapWrapper.gcjToWgs84. It
 * stores the result as the run activity's lastLocation, centres the map on the first fix, asks for
 * an address, and refreshes the map and progress bar. When the activity's gpsEnabled flag is
 * false, it also appends a chart sample and a GPS track point built from the activity's current
 * distance and speed fields. Any exception is printed and that fix is dropped.
 */
package com.obdania.genebook.activity;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.obdania.genebook.map.BaiduMapWrapper;
import com.obdania.genebook.map.LocationCallback;
import com.obdania.genebook.model.GPS;

/**
 * AMap location callback - handles GPS location updates from Gaode map
 */
class AMapLocationCallback implements LocationCallback {

    /**
     * Run activity whose fields this callback reads and writes; the other run-screen listeners
     * share the same fields.
     */
    final GeneBookSportRunActivity activity;

    AMapLocationCallback(GeneBookSportRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            try {
                // Double.MIN_VALUE is the smallest positive double, not the most negative one, so
                // only a latitude exactly equal to it skips conversion and just updates the
                // progress bar.
                if (location.getLatitude() == Double.MIN_VALUE) {
                    activity.updateProgressBar();
                } else {
                    // The array goes in and comes back as [latitude, longitude], so index 0 is
                    // read as latitude below.
                    double[] wgsCoords = BaiduMapWrapper.gcjToWgs84(
                            new double[] {
                                    location.getLatitude(),
                                    location.getLongitude() });

                    Location loc = new Location("MyLocation");
                    loc.setLatitude(wgsCoords[0]);
                    loc.setLongitude(wgsCoords[1]);
                    // The time stamp is the wall-clock time this callback ran, not a time taken
                    // from the AMap fix.
                    loc.setTime(System.currentTimeMillis());
                    activity.lastLocation = loc;

                    // firstPoint makes the camera jump to zoom 16 only on the first usable fix;
                    // clearing it leaves later panning to the user.
                    if (activity.firstPoint && activity.mapController != null) {
                        activity.mapController.moveCameraWithZoom(new double[] {
                                loc.getLatitude(),
                                loc.getLongitude() }, 16.0f);
                        activity.firstPoint = false;
                    }

                    activity.mapController.getAddress(loc);

                    // While no address is known, one is requested for the raw (unconverted AMap)
                    // coordinates, which the AMap geocoder takes as they are.
                    if (activity.address == null || "".equals(activity.address)) {
                        activity.mapLocator.requestAddress(new double[] {
                                location.getLatitude(),
                                location.getLongitude() });
                    }

                    activity.mapController.refresh();

                    activity.updateProgressBar();

                    // With gpsEnabled false, this callback records the track itself: the three
                    // chart lists get one sample each, and the point joins unsavedGpsPoints.
                    if (!activity.gpsEnabled) {
                        activity.altitudes.add(0.0);
                        activity.distances.add(activity.distance / 1000);
                        activity.pointSpeeds.add(activity.pointSpeed);

                        GPS gpsPoint = new GPS();
                        gpsPoint.setId(activity.sport.getId());
                        gpsPoint.setAltitude(0.0);
                        gpsPoint.setLatitude(activity.lastLocation.getLatitude());
                        gpsPoint.setLongitude(activity.lastLocation.getLongitude());
                        gpsPoint.setSpeed(activity.tempSpeed);
                        gpsPoint.setPointSpeed(activity.pointSpeed);
                        gpsPoint.setDistance(activity.distance);
                        // Altitude and time are fixed at 0 and isGPS at 1 for every point recorded
                        // on this path.
                        gpsPoint.setTime(0);
                        gpsPoint.setIsGPS(1);

                        activity.unsavedGpsPoints.add(gpsPoint);
                    }
                }
            } catch (Exception e) {
                // Covers failures such as a null mapController or sport; the activity state set
                // before the failure stays as it was.
                e.printStackTrace();
            }
        }
    }
}
