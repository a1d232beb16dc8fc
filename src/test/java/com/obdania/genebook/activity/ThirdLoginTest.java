/*
 * Tests third-party login through the QQ and Weibo buttons. System properties carry the provider
 * account the sign-in yields, and both are cleared around every test so none carries into the
 * next. The shared helper follows the chain login, loading, profile check, loading, home, using
 * Idle.next for each step. It also checks the group name stored in the login preferences and the
 * nickname filled into the profile.
 */
package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdania.genebook.AppServer;
import com.obdania.genebook.Idle;
import com.obdania.genebook.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Log in with QQ or Weibo; a first login asks for the profile, then opens home. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

	@Before
	@After
	public void clearTestAccounts() {
		AppServer.get();
		System.clearProperty("genebook.qq.account");
		System.clearProperty("genebook.weibo.account");
	}

	/**
	 * Taps the provider's button; the app signs in, asks for the profile with the provider's
	 * nickname filled in, saves it and opens home.
	 */
	private void firstLoginReachesHome(int button, String account, String group) {
		Activity login = Robolectric.buildActivity(GeneBookLoginActivity.class).setup().get();
		// The provider account was set as a property before the tap, so the sign-in succeeds and
		// moves on to loading.
		login.findViewById(button).performClick();
		assertTrue(Idle.next() instanceof GeneBookLoadingActivity);
		Activity profile = Idle.next();
		assertTrue(profile instanceof GeneBookCheckPersonDataActivity);
		// The group name saved on sign-in is the one passed in: "-101" for QQ, "-102" for Weibo.
		assertEquals(group, login.getSharedPreferences("login", 0).getString("groupName", ""));
		TextView nick = (TextView) profile.findViewById(R.id.nickName);
		// The nickname is filled in after the profile screen opens, so it waits for non-empty text
		// before comparing.
		Idle.until(() -> nick.getText().length() > 0);
		assertEquals(account, nick.getText().toString());
		find(profile.getWindow().getDecorView(), "Save").performClick();
		// Saving the profile passes through loading once more before home opens.
		assertTrue(Idle.next() instanceof GeneBookLoadingActivity);
		assertTrue(Idle.next() instanceof GeneBookHomeActivity);
	}

	@Test
	public void qqLoginReachesHome() {
		System.setProperty("genebook.qq.account", "qqtester");
		firstLoginReachesHome(R.id.tvQq, "qqtester", "-101");
	}

	@Test
	public void weiboLoginReachesHome() {
		System.setProperty("genebook.weibo.account", "weibotester");
		firstLoginReachesHome(R.id.tvWeibo, "weibotester", "-102");
	}

	/** A cancelled sign-in leaves the user on the login screen. */
	@Test
	public void cancelledSignInStaysOnLogin() {
		// No account property is set here, and tapping both buttons must still start no activity.
		Activity login = Robolectric.buildActivity(GeneBookLoginActivity.class).setup().get();
		login.findViewById(R.id.tvQq).performClick();
		login.findViewById(R.id.tvWeibo).performClick();
		// Idles 3 s first, so any delayed start would already have been recorded before the null
		// check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/**
	 * Depth-first search for the first TextView, Button included, whose whole text equals the
	 * given text. The loop condition also skips views that are not ViewGroups, and null means
	 * nothing matched.
	 */
	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
