package cn.com.dallanor.api;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import cn.com.dallanor.constants.Constants.Language;
import cn.com.dallanor.util.CallbackHolder;
import cn.com.dallanor.util.PushService;
import cn.com.dallanor.util.SocialTokenStore;
import cn.com.dallanor.util.UserIdStore;

import com.obdania.genebook.AppServer;
import com.obdania.genebook.Idle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's example of the weather SDK's public calls, run as written there against the
 * stand-ins (stubs/server WeatherProvider, the QQ stand-in). In package cn.com.dallanor.api, as the
 * listener that SocialShareManager takes is the package's own.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiExampleTest {

	/**
	 * Push answers are added on the push service's thread while the test reads them on the main
	 * thread.
	 */
	private final List<String> answers = new CopyOnWriteArrayList<String>();

	/** Prints an answer as it comes (on the main thread; push messages on the push service's). */
	private void print(String call, String answer) {
		System.out.println(call + ": " + answer);
		answers.add(answer);
	}

	/** Runs the main looper until n answers have come. */
	private void await(int n) {
		Idle.until(() -> answers.size() >= n);
	}

	/** Android runs PushService at the alarm's time, with the device's location fix (Shenzhen). */
	private static void alarmGoesOff(Context context) {
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(22.5431);
		fix.setLongitude(114.0579);
		fix.setTime(System.currentTimeMillis());
		// Both wall time and elapsed time are set to now, so the fix carries a current age.
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// If schedulePush set no alarm, getNextScheduledAlarm gives null and this line throws.
		Intent intent = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
		// Runs onStartCommand with flags 0 and start id 1, as the system would when the alarm
		// fires.
		Robolectric.buildService(PushService.class, intent).create().startCommand(0, 1);
	}

	@Test
	public void readmeExampleRuns() {
		AppServer.get();
		Activity activity = Robolectric.setupActivity(Activity.class);
		// README: "The weather SDK's public calls"
		Context context = activity.getApplicationContext();
		new UuidFetcher(context).run(); // fetchUuid() runs it on a thread of its own
		// run() was called on this thread, so the id is stored before it is read.
		print("uuid", UserIdStore.getUserId(context));
		new GeoLocator(context) { protected void onResult(String r) { print("geo", r); } }
				.requestGeo("114.0579", "22.5431", null, null);
		// Two answers so far: the uuid and the geo result. Each later await adds exactly one,
		// which fixes the indexes asserted below.
		await(2);
		new LocalizedRequester() { protected void onResult(String r) { print("climate", r); } }
				.request("101280601", Language.ZH_CN);
		await(3);
		new AreaSearcher(context) { protected void onResult(String r) { print("search", r); } }
				.searchAreas(null, null, null, null, null, "广东", 0, 10);
		await(4);
		new IpLocator(context) { protected void onResult(String r) { print("ip", r); } }.locate();
		await(5);
		new FeedbackSubmitter(context) { protected void onResult(String r) { print("feedback", r); } }
				.submit("The weather card is handy", "user@example.com", "13900000000");
		await(6);
		SocialTokenStore.saveQzoneAuth(activity, "qq-tester", "qq-token-tester", "7776000"); // a QQ sign-in
		SocialShareManager.requestQqUserInfo(activity, new QqUserInfoListener(null, activity, new AuthCallback() {
			public void onSuccess() { print("qq", SocialTokenStore.getQzoneUserName(activity)); }
			public void onCancel() { print("qq", "cancelled"); }
		}));
		await(7);
		// Set before scheduling, so the message printed on the service's thread is counted.
		CallbackHolder.setCallback(message -> print("push", message));
		PushScheduler.schedulePush(context);
		alarmGoesOff(context);
		await(8);
		// end of the README's example

		assertTrue(answers.get(1).contains("\"districtZh\":\"深圳\""));
		assertTrue(answers.get(2).contains("\"k3\""));
		assertTrue(answers.get(3).contains("\"total\":2"));
		// Index 7 is the push message, the eighth answer.
		assertTrue(answers.get(7).contains("暴雨黄色预警"));
	}
}
