package com.obdania.genebook;

import android.location.GpsStatus;
import android.location.LocationManager;

import java.util.HashSet;
import java.util.Set;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * Android refuses the old GpsStatus listeners only to apps that target above Android 11;
 * Robolectric refuses them to every app on those versions. This host fix applies the device's
 * rule. The host has no satellites, so the listeners are kept and never called.
 */
@Implements(LocationManager.class)
public class GpsStatusLocationManager extends ShadowLocationManager {

	private final Set<GpsStatus.Listener> gpsListeners = new HashSet<GpsStatus.Listener>();

	private static void checkTarget() {
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion > 30) {
			throw new UnsupportedOperationException("GpsStatus APIs not supported");
		}
	}

	@Implementation
	@Override
	protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
		checkTarget();
		gpsListeners.add(listener);
		return true;
	}

	@Implementation
	@Override
	protected void removeGpsStatusListener(GpsStatus.Listener listener) {
		checkTarget();
		gpsListeners.remove(listener);
	}
}
