/*
 * Simulates a tap on a push notification by sending the push service's broadcast to the app. After
 * idling past the receiver's delay, it checks which activity was started. A page opens only when a
 * stored session exists; without one, nothing is started.
 */
package com.obdania.genebook.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obdania.genebook.activity.GeneBookWeatherActivity;
import com.obdania.genebook.util.DesCipher;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A clicked push notification opens the page its custom content names. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	/** Delivers a clicked notification as the push service's broadcast, then waits past its 4 s. */
	private void clickNotification(String customContent) {
		// Limiting the broadcast to the app's own package delivers it only to the app's receivers,
		// with the fields a clicked notification carries.
		app.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE")
				.setPackage(app.getPackageName())
				.putExtra("type", "notification_clicked")
				.putExtra("custom_content", customContent));
		// Idling 5 s lets the receiver's 4 s delay run out before anything is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
	}

	@Test
	public void weatherPushOpensWeatherWhenLoggedIn() {
		// the session a login leaves behind
		app.getSharedPreferences("login", 0).edit().putString("_st", DesCipher.encrypt("st-1"))
				.putString("ticket", DesCipher.encrypt("100001")).commit();
		clickNotification("{\"activity\":\"Weather\"}");
		// This call takes the started intent off the queue, so it can be read only once.
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(GeneBookWeatherActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void pushOpensNothingWhenLoggedOut() {
		// setUp stores no session, so the "login" preferences hold no ticket here.
		clickNotification("{\"activity\":\"Weather\"}");
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
