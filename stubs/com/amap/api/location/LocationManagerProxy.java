// Stand-in for the AMap (Gaode) location SDK class com.amap.api.location.LocationManagerProxy,
// written for GeneBook. Written from GeneBook's calls to it, not from the maker's code. It hands on
// the fixes of Android's own LocationManager, converted to AMapLocation.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Location updates for AMap listeners. The "lbs" provider uses Android's network provider, plus
 * the GPS provider while GPS is enabled; other names are passed to Android as they are.
 */
public class LocationManagerProxy {
    /** AMap's network (base station / Wi-Fi) location provider. */
    public static final String LBS_PROVIDER = "lbs";

    private static LocationManagerProxy instance;

    private final LocationManager locationManager;
    private boolean gpsEnable = true;
    private final Map<AMapLocationListener, LocationListener> relays = new HashMap<AMapLocationListener, LocationListener>();

    private LocationManagerProxy(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationManagerProxy getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new LocationManagerProxy(app != null ? app : context);
        }
        return instance;
    }

    /** Whether the "lbs" provider also listens to GPS. */
    public void setGpsEnable(boolean enable) {
        gpsEnable = enable;
    }

    public void requestLocationUpdates(String provider, long minTime, float minDistance,
            final AMapLocationListener listener) {
        if (listener == null || locationManager == null) {
            return;
        }
        removeUpdates(listener);
        LocationListener relay = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(new AMapLocation(location));
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {
                listener.onStatusChanged(p, status, extras);
            }

            @Override
            public void onProviderEnabled(String p) {
                listener.onProviderEnabled(p);
            }

            @Override
            public void onProviderDisabled(String p) {
                listener.onProviderDisabled(p);
            }
        };
        List<String> providers = new ArrayList<String>();
        if (LBS_PROVIDER.equals(provider)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
            if (gpsEnable) {
                providers.add(LocationManager.GPS_PROVIDER);
            }
        } else {
            providers.add(provider);
        }
        for (String p : providers) {
            try {
                locationManager.requestLocationUpdates(p, minTime, minDistance, relay, Looper.getMainLooper());
            } catch (IllegalArgumentException e) {
                // this device has no such provider
            } catch (SecurityException e) {
                // no location permission: no fixes
            }
        }
        relays.put(listener, relay);
    }

    public void removeUpdates(AMapLocationListener listener) {
        LocationListener relay = relays.remove(listener);
        if (relay != null && locationManager != null) {
            locationManager.removeUpdates(relay);
        }
    }

    /** Ends all updates; the next getInstance makes a new proxy. */
    public void destory() {
        for (AMapLocationListener listener : new ArrayList<AMapLocationListener>(relays.keySet())) {
            removeUpdates(listener);
        }
        synchronized (LocationManagerProxy.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
