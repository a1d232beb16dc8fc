/*
 * Logs in, binds the services a run screen needs and starts a walk-type run, then broadcasts
 * screen-on and checks that the lock screen it opens first shows a still arrow that later starts
 * moving. Idle.until keeps the test waiting until the animation reports running.
 */
package com.obdania.genebook.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obdania.genebook.Idle;
import com.obdania.genebook.model.VipSport;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screen turned on during a run shows the lock screen, whose arrow starts moving 300 ms later. */
@RunWith(RobolectricTestRunner.class)
public class ScreenLockTest {

	@Test
	public void screenOnDuringRunShowsMovingLockArrow() {
		// A logged-in session and bound services must exist before the run screen is built, since
		// both are set up before it starts.
		Session.login(LoginTest.MOBILE, LoginTest.PASSWORD);
		Session.bindServices();
		Application app = RuntimeEnvironment.getApplication();
		VipSport sport = new VipSport();
		sport.setSportType(1);
		Robolectric.buildActivity(GeneBookSportRunActivity.class,
				new Intent(app, GeneBookSportRunActivity.class).putExtra("sport", sport)).setup();
		// Advances the main looper by one second of simulated time, so the run screen's posted
		// start-up work is done before the broadcast arrives.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		GenebookScreenLockActivity lock = (GenebookScreenLockActivity) Idle.next();
		// Checked at once after the lock screen appears: the arrow must not be running yet,
		// because it starts only after the delay.
		assertFalse(lock.animationDrawable.isRunning());
		Idle.until(() -> lock.animationDrawable.isRunning());
	}
}
