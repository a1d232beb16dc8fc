/*
 * Turns each location fix during a run into elapsed time, distance, speed, calorie, altitude and
 * route-point updates on GeneBookSportRunActivity. Every fix first advances or rebases the elapsed
 * time, but only fixes with accuracy under 20 feed the map and the statistics. While tracking,
 * each fix is measured against the previous accepted position and counts as movement only at a
 * reported speed of at least 0.224. Each accurate tracked fix also becomes a GPS record in the
 * unsaved and route lists. While paused, markers are cleared and the next tracked fix starts a new
 * segment.
 */
package com.obdania.genebook.activity;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.SystemClock;

import com.obdania.genebook.R;
import com.obdania.genebook.map.CoordinateUtil;
import com.obdania.genebook.model.GPS;
import com.obdania.genebook.util.CalorieCalculator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RunLocationListener implements LocationListener
{
    private GPS lastGps;
    /**
     * Location time of the fix that starts the current timing span; 0 means no fix has been seen
     * yet.
     */
    private long startTime;
    private double lastPosition[];
    /**
     * Whole seconds carried over from before the current timing span; totalTime is the span's
     * length plus this base.
     */
    private int baseTotalTime;
    /**
     * Sliding window of recent moving fixes, paired index by index with their step distances in
     * recentSpeeds; at 25 entries both are passed to updateAltitudeStats and the oldest pair is
     * dropped.
     */
    private List<Location> recentLocations;
    private List<Double> recentSpeeds;
    /**
     * Time of the previous accurate tracked fix; each step's duration in seconds is measured from
     * it.
     */
    private long lastPointTime;
    final GeneBookSportRunActivity activity;
    /**
     * Set during a pause so that the first tracked point after it is stored with state 1.
     */
    private boolean wasPaused;
    
    public RunLocationListener(GeneBookSportRunActivity paramActivity)
    {
        activity = paramActivity;
        recentLocations = new ArrayList();
        recentSpeeds = new ArrayList();
        baseTotalTime = 0;
        wasPaused = false;
    }

    @Override
    public void onLocationChanged(Location location)
    {
        if (location == null) {
            return;
        }

        // When the screen was not kept on and totalTime is already non-zero while no base is set,
        // the existing total becomes the base, and moveTime grows by the gap between that total
        // and totalTimeRecord.
        if (!activity.keepScreenOn && (activity.totalTime != 0) && (baseTotalTime == 0)) {
            baseTotalTime = activity.totalTime;
            activity.moveTime = activity.moveTime + (baseTotalTime - activity.totalTimeRecord);
        }

        activity.stopMapLocator();

        if (activity.tracking && !activity.keepScreenOn) {
            activity.pauseSensors();
        }

        if (startTime == 0) {
            startTime = location.getTime();
        }

        // Set before the branch below, so the else-if branch always runs whenever tracking
        // is off (paused).
        activity.keepScreenOn = true;

        if (activity.keepScreenOn && activity.tracking) {
            // Example: a fix 90 500 ms after startTime with baseTotalTime 60 gives (int) 90.5 + 60
            // = 150.
            activity.totalTime = 
                    (int)((location.getTime() - startTime) / 1000.0F) + baseTotalTime;
        } else if (activity.keepScreenOn)
        {
            // While tracking is off (paused), time does not accumulate; the start and base are
            // rebased so totals resume from here.
            startTime = location.getTime();
            baseTotalTime = activity.totalTime;
        }

        try {
            // Fixes with accuracy of 20 or more are left out of the map and statistics, although
            // the timing above has already used them and updateProgressBar still runs.
            if (location.getAccuracy() < 20.0F) {
                // The first accurate fix sets pinAllowed and refreshes the notification once.
                if (!activity.pinAllowed) {
                    activity.pinAllowed = true;
                    activity.updateNotification();
                }

                activity.lastLocation = location;
                activity.lastLocationTime = SystemClock.elapsedRealtime();

                double[] point = {location.getLatitude(), location.getLongitude()};

                activity.mapController.getAddress(location);

                // Route progress needs the plan's markers, which exist once the map has loaded.
                if ((activity.sport.getRoutePlanPointList().size() != 0) &&  // if route planning status
                        activity.mapLoaded)
                    activity.updateNearestMarker(activity.sport.getRoutePlanPointList(), point);

                // get position's address
                if ((activity.address == null) || ("".equals(activity.address))) {
                    // An address is requested only while none is known, and the point is converted
                    // to GCJ before the request.
                    double[] converted = CoordinateUtil.toGcj(point[0], point[1]);
                    // request address info from map
                    activity.mapLocator.requestAddress(converted);
                }

                long currentPointTime = location.getTime();

                if (activity.tracking) {
                    // The first tracked point zooms the map to 16 and places the start marker.
                    if (activity.routeGpsPoints.size() == 0) {
                        activity.mapController.setZoom(16.0F);
                        activity.mapController.updateMarkerPosition(R.drawable.share_sport_start,
                                          point);
                    }

                    if (lastPosition != null) {
                        // A fix reporting a speed under 0.224 adds no distance and keeps
                        // lastPosition, so small drift is not summed. lastPointTime still advances
                        // below, which keeps that stationary interval out of moveTime.
                        if (location.getSpeed() >= 0.224) {
                            double distanceBetween =
                        		  activity.mapController.calculateDistance(lastPosition, point); 

                            activity.distance += distanceBetween;
                            activity.moveTime += (float)(currentPointTime - lastPointTime) / 1000.0F;
                            // Average speed is distance over moveTime times 3600 / 1000, rounded
                            // half up to 2 places; for example, 500 over 150 gives 12.0. The zero
                            // check prevents a division by zero.
                            if(activity.moveTime!=0 ){
	                            activity.sampleDistance =
                            		(new BigDecimal((activity.distance / activity.moveTime) * 3600.0F / 1000.0F)
	                                .setScale(2, 4)).floatValue();
                            }
                            // The step's calories from CalorieCalculator are added to the running
                            // total, and the sum is rounded half up to 2 places.
                            activity.calories = (new BigDecimal(CalorieCalculator.calculateCalories(activity.sport.getSportType(), 
                            		activity.sampleDistance, activity.userWeight, distanceBetween, (float)(currentPointTime - lastPointTime) / 1000.0F)
                                + activity.calories).setScale(2, 4)).floatValue();
                            // Point speed is the fix's reported speed times 3.6; for example, 2.5
                            // becomes 9.0, and fastSpeed keeps the largest value seen.
                            activity.pointSpeed = (new BigDecimal(3.6F * location.getSpeed())).setScale(2, 4).floatValue();

                            if (activity.pointSpeed > activity.fastSpeed) {
                                activity.fastSpeed = activity.pointSpeed;
                            }

                            // Both lists are appended together, so they always stay the same
                            // length.
                            recentLocations.add(location);
                            recentSpeeds.add(Double.valueOf(distanceBetween));
                            if (recentLocations.size() == 25)
                            {
                                activity.updateAltitudeStats(recentLocations, recentSpeeds);

                                recentLocations.remove(0);
                                recentSpeeds.remove(0);
                            }

                            // Altitude gain is accumulated between the current altitude and the
                            // last stored one, so it starts from the second moving point.
                            if (activity.altitudes.size() > 0) {
                                activity.accumulateAltitude(
                                        activity.currentAltitude,
                                        ((Double)activity.altitudes.get(activity.altitudes.size() - 1)).doubleValue());
                            }

                            // A currentAltitude of exactly 10000.0 is stored as 0.0 instead.
                            if (activity.currentAltitude != 10000.0)
                                activity.altitudes.add(Double.valueOf(activity.currentAltitude));
                            else {
                                activity.altitudes.add(Double.valueOf(0.0));
                            }

                            // distances and pointSpeeds get one entry per moving point, staying in
                            // step with altitudes.
                            activity.distances.add(Float.valueOf(activity.distance / 1000.0F));
                            activity.pointSpeeds.add(Float.valueOf(activity.pointSpeed));

                            // The result of updateSegmentMode becomes drawCircle's last argument,
                            // together with the three segment colours.
                            boolean bool = activity
                                    .updateSegmentMode(activity.sampleDistance, activity.pointSpeed,
                                          distanceBetween);

                            activity.mapController.drawCircle(point,
                                    activity.segmentColors[0],
                                    activity.segmentColors[1],
                                    activity.segmentColors[2],
                                    bool);
                            lastPosition = point;
                        }

                        lastPointTime = currentPointTime;
                    } else {
                        // The first tracked point after the start or after a pause only sets the
                        // reference point and draws a circle; no distance is counted for it.
                        lastPointTime = currentPointTime;
                        lastPosition = point;

                        activity.mapController.drawCircle(point,
                                activity.segmentColors[0],
                                activity.segmentColors[1],
                                activity.segmentColors[2],
                                true);
                    }

                    // Every accurate tracked fix produces a GPS record holding the accumulated
                    // totals, even when it added no distance.
                    lastGps = new GPS();
                    lastGps.setId(activity.sport.getId());
                    lastGps.setAltitude(location.getAltitude());
                    lastGps.setLatitude(point[0]);
                    lastGps.setLongitude(point[1]);
                    lastGps.setSpeed(activity.sampleDistance);
                    lastGps.setPointSpeed(activity.pointSpeed);
                    lastGps.setDistance(activity.distance);
                    lastGps.setTime(location.getTime());
                    lastGps.setTotalTime(activity.totalTime);
                    lastGps.setIsGPS(0);
                    lastGps.setAccuracy(location.getAccuracy());

                    // State 1 marks a segment start: the first point after a pause, or any point
                    // when routeGpsPoints and gpsPoints have the same size (for example, both
                    // empty). Other points get 0.
                    if ((wasPaused == true) || (activity.routeGpsPoints.size() == activity.gpsPoints.size())) {
                        lastGps.setState(1);
                        wasPaused = false;
                    } else {
                        lastGps.setState(0);
                    }

                    activity.unsavedGpsPoints.add(lastGps);
                    activity.routeGpsPoints.add(lastGps);
                } else {
                    // While tracking is off (paused), the drawn route is cleared and lastPosition is
                    // reset, so the next fix starts a new segment with no distance bridged.
                    activity.mapController.clearMarkers();
                    lastPointTime = currentPointTime;
                    lastPosition = null;
                    wasPaused = true;
                }

                activity.mapController.refresh();
            }
        } catch (Exception localException) {
            // Any exception while handling an accurate fix is printed and swallowed, so
            // updateProgressBar below still runs.
            localException.printStackTrace();
        }
        activity.updateProgressBar();
    }

    @Override
    public void onProviderDisabled(String provider)
    {
    }

    @Override
    public void onProviderEnabled(String provider)
    {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras)
    {
        // Only AVAILABLE has an effect, setting pinAllowed just as the first accurate fix does;
        // all other statuses are ignored.
        switch (status) {
        case LocationProvider.AVAILABLE:
            if (!activity.pinAllowed)
            {
                activity.pinAllowed = true;
                activity.updateNotification();
            }
            break;
        case LocationProvider.OUT_OF_SERVICE:
        case LocationProvider.TEMPORARILY_UNAVAILABLE:
            default:
                break;
        }
    }
}
