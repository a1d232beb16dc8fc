/*
 * Tests where the launch screen sends the user, based on the login preferences. Each test builds
 * the launch activity, idles 3 s so its routing runs, and reads the intent that the application
 * shadow recorded. The stored "version" and whether a session exists choose between login, home
 * and the what's-new screen.
 */
package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obdania.genebook.AppServer;
import com.obdania.genebook.Idle;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.util.UpdateChecker;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launch screen routes by the saved session and version. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private Application app;

	@Before
	public void setUp() {
		AppServer.get();
		app = RuntimeEnvironment.getApplication();
	}

	private Intent startAndWait() {
		GeneBookAppStartActivity start = Robolectric.buildActivity(GeneBookAppStartActivity.class)
				.setup().get();
		// Three seconds of looper time let the launch screen's delayed routing run; without it no
		// activity would be recorded yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void loggedOutStartLeadsToLogin() {
		// The saved version is the string form of what UpdateChecker.loadLoginInfo gives, so the
		// version matches and only the missing session decides the route.
		app.getSharedPreferences("login", 0).edit()
				.putString("version", String.valueOf(UpdateChecker.loadLoginInfo(app))).commit();
		Intent next = startAndWait();
		assertEquals(GeneBookLoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void loggedInStartWithSameVersionLeadsToHome() {
		LoginTest.reset();
		LoginTest.logIn(LoginTest.MOBILE, LoginTest.PASSWORD);
		// The second reset comes after logging in, yet launch still leads home and sets
		// BaseService.username, so whatever reset clears does not include the saved session.
		LoginTest.reset();
		Intent next = startAndWait();
		assertEquals(GeneBookHomeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(LoginTest.MOBILE, BaseService.username);
		GeneBookHomeActivity home = Robolectric.buildActivity(GeneBookHomeActivity.class, next).setup().get();
		assertTrue(home.menuItems.size() > 3);
		// Home fills artists asynchronously, so it waits for the list before the final load check.
		Idle.until(() -> !home.artists.isEmpty());
		Idle.homeLoaded(home);
	}

	@Test
	public void loggedInStartWithChangedVersionShowsWhatsNew() {
		LoginTest.reset();
		LoginTest.logIn(LoginTest.MOBILE, LoginTest.PASSWORD);
		// A stored version unlike the app's sends even a logged-in user to the what's-new screen.
		app.getSharedPreferences("login", 0).edit().putString("version", "47250").commit();
		Intent next = startAndWait();
		assertEquals(GeneBookWhatsNewActivity.class.getName(), next.getComponent().getClassName());
		Activity whatsNew = Robolectric.buildActivity(GeneBookWhatsNewActivity.class, next).setup().get();
		LoginTest.click(whatsNew, "Start");
		// The what's-new screen's Start button goes straight on to home.
		assertTrue(Idle.next() instanceof GeneBookHomeActivity);
	}

	@Test
	public void firstStartShowsWhatsNew() {
		// With no login preferences at all, launch goes to the what's-new screen.
		Intent next = startAndWait();
		assertEquals(GeneBookWhatsNewActivity.class.getName(), next.getComponent().getClassName());
	}
}
