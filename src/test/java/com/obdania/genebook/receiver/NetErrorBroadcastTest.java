package com.obdania.genebook.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.obdania.genebook.Idle;
import com.obdania.genebook.R;
import com.obdania.genebook.activity.GeneBookAppStartActivity;
import com.obdania.genebook.activity.GeneBookLoginActivity;
import com.obdania.genebook.activity.LoginTest;
import com.obdania.genebook.activity.manager.ActivityStack;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.service2.UserAuthService;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A failed server call ends in the network message, a refused session in the login screen. */
@RunWith(RobolectricTestRunner.class)
public class NetErrorBroadcastTest {

	private Application app;

	@Before
	public void setUp() {
		LoginTest.reset();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Lists the app's task as the recent one, as Android does while the app is in front (the host
	 * lists no task by itself).
	 */
	public static void appInFront() {
		Application app = RuntimeEnvironment.getApplication();
		ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
		task.baseIntent = new Intent(app, GeneBookAppStartActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setRecentTasks(Collections.singletonList(task));
	}

	@Test
	public void unreachableServerShowsNetworkMessage() throws Exception {
		appInFront();
		String url = BaseService.authServiceUrl;
		// A port bound and then closed is free, so the connection is refused at once instead of
		// waiting for a timeout.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		BaseService.authServiceUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/webservice/services/authService?wsdl";
		try {
			Activity loading = LoginTest.submit(LoginTest.MOBILE, LoginTest.PASSWORD);
			// The loading screen closes first, and the toast may come later, so it is awaited too.
			Idle.until(loading::isFinishing);
			Idle.until(() -> app.getString(R.string.connectTimeOut).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// The URL is static, so it is put back even when the test fails, for the tests after
			// it.
			BaseService.authServiceUrl = url;
		}
	}

	/** A failed call's broadcast shows the network message while no recent task is listed. */
	@Test
	public void failedCallShowsNetworkMessageWithoutRecentTask() {
		// The action keeps the spelling the app's receiver expects.
		app.sendBroadcast(new Intent("com.obdania.genebook.recevier.network").putExtra("error", "networkFailed"));
		// The broadcast is delivered on the main looper, and idling runs it before the toast is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(app.getString(R.string.connectTimeOut), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void refusedSessionLeadsBackToLogin() {
		LoginTest.logIn(LoginTest.MOBILE, LoginTest.PASSWORD);
		// the server ends the session (it expired), while the app keeps it
		UserAuthService.logout();
		// Closing all screens lets the start screen begin alone, as after a restart.
		ActivityStack.getInstance().finishAll();
		Robolectric.buildActivity(GeneBookAppStartActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Screens started between the start screen and the login screen are passed over, and the
		// loop ends only at the login screen.
		Activity next;
		do {
			next = Idle.next();
		} while (!(next instanceof GeneBookLoginActivity));
		assertEquals("长时间未操作，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals("", app.getSharedPreferences("login", 0).getString("_st", ""));
	}
}
