// Stand-in for the Baidu location SDK class com.baidu.location.LocationClient, written for
// GeneBook. Written from GeneBook's calls to it, not from the maker's code. It hands on the fixes
// of Android's own LocationManager, converted to the coordinate type of its option.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import standin.map.Geo;

/**
 * Location for Baidu listeners. While started it listens to Android's network provider (and the
 * GPS provider with priority GpsFirst); requestLocation hands out the last known fix again, as a
 * cached fix (type 65).
 */
public class LocationClient {
    private final LocationManager locationManager;
    private LocationClientOption option = new LocationClientOption();
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private boolean started;
    private Location lastFix;

    private final LocationListener relay = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            lastFix = location;
            int type = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? BDLocation.TypeGpsLocation
                    : BDLocation.TypeNetWorkLocation;
            deliver(convert(location, type));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        if (started || locationManager == null) {
            return;
        }
        started = true;
        List<String> providers = new ArrayList<String>();
        providers.add(LocationManager.NETWORK_PROVIDER);
        if (option.getPriority() == LocationClientOption.GpsFirst) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        for (String p : providers) {
            try {
                locationManager.requestLocationUpdates(p, 1000L, 0f, relay, Looper.getMainLooper());
            } catch (IllegalArgumentException e) {
                // this device has no such provider
            } catch (SecurityException e) {
                // no location permission: no fixes
            }
        }
    }

    public void stop() {
        if (started && locationManager != null) {
            locationManager.removeUpdates(relay);
        }
        started = false;
    }

    /**
     * Hands the listeners the last known fix (type 65), later on the main thread. Returns 0, or 1
     * when the client is not started.
     */
    public int requestLocation() {
        // The Baidu SDK can also answer 2 when no listener is registered and 6 when requests come
        // too close together; this stub never gives either.
        if (!started) {
            return 1;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Location known = lastFix != null ? lastFix : lastKnown();
                if (known != null && started) {
                    deliver(convert(known, BDLocation.TypeCacheLocation));
                }
            }
        });
        return 0;
    }

    private Location lastKnown() {
        Location best = null;
        for (String p : new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }) {
            try {
                Location l = locationManager.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            } catch (IllegalArgumentException e) {
                // this device has no such provider
            } catch (SecurityException e) {
                // no location permission
            }
        }
        return best;
    }

    private BDLocation convert(Location wgs, int type) {
        double[] ll = { wgs.getLatitude(), wgs.getLongitude() };
        String coor = option.getCoorType() == null ? "gcj02" : option.getCoorType().toLowerCase();
        if (coor.startsWith("bd09")) {
            double[] gcj = Geo.wgsToGcj(ll[0], ll[1]);
            ll = Geo.gcjToBd(gcj[0], gcj[1]);
        } else if (coor.equals("gcj02")) {
            ll = Geo.wgsToGcj(ll[0], ll[1]);
        }
        return new BDLocation(type, ll[0], ll[1]);
    }

    private void deliver(BDLocation location) {
        for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
            l.onReceiveLocation(location);
        }
    }
}
