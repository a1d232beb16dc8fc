package com.obdania.genebook;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.obdania.genebook.activity.GeneBookHomeActivity;
import com.obdania.genebook.activity.HomeLoads;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app's main looper while its background threads work, the way the device would.
 */
public final class Idle {

	private Idle() {
	}

	/** Runs the main looper, 100 ms of app time per step, until the condition holds (10 s at most). */
	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Waits for the app to start an activity, and starts it as Android would. */
	public static Activity next() {
		Intent[] next = new Intent[1];
		until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null);
		Class<? extends Activity> type;
		try {
			type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		Activity started = Robolectric.buildActivity(type, next[0]).setup().get();
		if (started instanceof GeneBookHomeActivity) {
			homeLoaded((GeneBookHomeActivity) started);
		}
		return started;
	}

	/**
	 * Home loads its cards and settings in the background and hands them to the page on top: lets
	 * it show them (or be sent away), or they reach the next test's screens.
	 */
	public static void homeLoaded(GeneBookHomeActivity home) {
		View loading = home.findViewById(R.id.homeLoadingBg);
		until(() -> (loading.getVisibility() == View.GONE || home.isFinishing()) && !HomeLoads.running(home));
	}
}
