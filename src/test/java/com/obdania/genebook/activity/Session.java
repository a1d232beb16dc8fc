package com.obdania.genebook.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import com.obdania.genebook.Idle;
import com.obdania.genebook.blue.BluetoothLeService;
import com.obdania.genebook.pedometer.StepService;

import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What a screen after login needs: a session opened by the app's own login, and bound services. */
final class Session {

	private Session() {
	}

	/**
	 * Logs in through GeneBookLoadingActivity (ACTION 0), as the login screen does, and takes the
	 * screen it starts next (home) off the queue.
	 */
	static void login(String user, String password) {
		// Login starts from a reset state, so no earlier session decides who is logged in.
		LoginTest.reset();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, GeneBookLoadingActivity.class).putExtra("ACTION", 0)
				.putExtra("username", user).putExtra("password", password);
		Robolectric.buildActivity(GeneBookLoadingActivity.class, intent).setup();
		// getNextStartedActivity also takes home off the queue, so a later Idle.next returns the
		// screen a test opens, not home.
		Idle.until(() -> shadowOf(app).getNextStartedActivity() != null);
	}

	/** Android binds a local service to the binder of its onBind; Robolectric must be told so. */
	static void bindServices() {
		Application app = RuntimeEnvironment.getApplication();
		for (Class<? extends Service> type : Arrays.asList(BluetoothLeService.class, StepService.class)) {
			// setupService builds a new service each time; the binder registered is that
			// instance's.
			Intent intent = new Intent(app, type);
			shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
					new ComponentName(app, type), Robolectric.setupService(type).onBind(intent));
		}
	}
}
