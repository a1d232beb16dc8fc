package com.obdania.genebook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.Constructor;
import java.util.HashSet;
import java.util.Set;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * Android makes a manifest receiver for each broadcast, once the app has started. Robolectric
 * makes one of each before Application.onCreate, so a receiver that reads the app's singleton in
 * a field (NotifyBroadcastReceiver's AppContext) keeps null. Each is replaced by one made now.
 */
public final class Receivers {

	private Receivers() {
	}

	public static void makeAfterStart() {
		Application app = RuntimeEnvironment.getApplication();
		Set<String> manifest = new HashSet<String>();
		try {
			ActivityInfo[] receivers = app.getPackageManager().getPackageInfo(app.getPackageName(),
					PackageManager.GET_RECEIVERS).receivers;
			for (ActivityInfo info : receivers == null ? new ActivityInfo[0] : receivers) {
				manifest.add(info.name);
			}
			for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
				if (manifest.contains(w.broadcastReceiver.getClass().getName())) {
					Constructor<? extends BroadcastReceiver> make;
					try {
						make = w.broadcastReceiver.getClass().getDeclaredConstructor();
					} catch (NoSuchMethodException e) {
						continue; // an activity's inner receiver, registered by the app itself
					}
					make.setAccessible(true);
					app.unregisterReceiver(w.broadcastReceiver);
					app.registerReceiver(make.newInstance(), w.intentFilter);
				}
			}
		} catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
