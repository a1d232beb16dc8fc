package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import com.obdania.genebook.Idle;
import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.wheelview.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** Drink reminders set and saved; at the reminder time a notification opens the water screen. */
@RunWith(RobolectricTestRunner.class)
public class DrinkReminderTest {

	@Test
	public void reminderTimeRaisesNotificationThatOpensWaterScreen() throws Exception {
		GeneBookHomeActivity main = Diet.login();
		GeneBookDietHomeActivity home = Diet.openHome(main);
		home.findViewById(R.id.waterPlan).performClick();
		Diet.next().findViewById(R.id.now).performClick();
		GeneBookDietDrinkSetting setting = (GeneBookDietDrinkSetting) Diet.next();
		Diet.settle();
		if (!setting.notifyEnabled) { // settings saved earlier, which the screen took from the server
			setting.findViewById(R.id.notify).performClick();
		}

		// one more reminder, two minutes from now
		setting.findViewById(R.id.timesLayout).performClick();
		Dialog times = ShadowDialog.getLatestDialog();
		times.findViewById(R.id.add).performClick();
		Calendar at = Calendar.getInstance();
		// Two minutes ahead keeps the alarm in the future and within the 120000 ms window checked
		// below.
		at.add(Calendar.MINUTE, 2);
		((WheelView) times.findViewById(R.id.hour)).setCurrentItem(at.get(Calendar.HOUR_OF_DAY));
		((WheelView) times.findViewById(R.id.minute)).setCurrentItem(at.get(Calendar.MINUTE));
		times.findViewById(R.id.ok).performClick();
		times.findViewById(R.id.ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// 3000 ml is saved only after the dialog below keeps it.
		LoginTest.type(setting, R.id.intacke, "3000");
		setting.findViewById(R.id.back).performClick();
		// 3000 ml is far from the suggestion: keep it
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Idle.until(setting::isFinishing);

		// the app reads the time of day from java.util, which Robolectric's clock does not move:
		// the alarm set for the coming reminder goes off as Android would send it at that time
		AlarmManager alarms = (AlarmManager) setting.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		// The wait must be more than 0 and at most 120000 ms, the two minutes set above.
		long wait = alarm.triggerAtTime - System.currentTimeMillis();
		assertTrue(wait > 0 && wait <= 120000);
		// Firing the alarm stands in for the wait, since nothing moves the app's clock to the
		// reminder time.
		shadowOf(alarms).fireAlarm(alarm);
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager manager = (NotificationManager) setting.getSystemService(Context.NOTIFICATION_SERVICE);
		// The reminder is posted under id 1369.
		Notification notification = shadowOf(manager).getNotification(1369);
		assertEquals(setting.getString(R.string.d_notifyContentTitle), shadowOf(notification).getContentTitle());
		// Sending the content intent is what a tap on the notification does.
		notification.contentIntent.send();
		Activity water = Diet.next();
		assertTrue(water instanceof GeneBookDietNotifyViewActivity);

		// the server keeps the settings: the diet home's water target is the one entered
		Diet.openHome(main);
		// The water target is read from the drink preferences once the diet home has fetched the
		// server's settings.
		assertEquals(3000, AppContext.getInstance().getDrinkPreferences().getInt("waterIntake", 0));
	}

	/** Reminders on tomorrow only, chosen today: the alarm is set for tomorrow's first reminder time. */
	@Test
	public void reminderOnAnotherDayIsScheduledForThatDay() {
		Session.login(LoginTest.MOBILE, LoginTest.PASSWORD);
		// The screen is built directly, so the logged-in session comes from `Session.login` alone.
		GeneBookDietDrinkSetting setting = Robolectric.buildActivity(GeneBookDietDrinkSetting.class).setup().get();
		if (!setting.notifyEnabled) {
			setting.findViewById(R.id.notify).performClick();
		}
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		setting.findViewById(R.id.cycleLayout).performClick();
		Dialog custom = ShadowDialog.getLatestDialog();
		custom.findViewById(R.id.nativeLayout).performClick();
		// US short day names match the dialog's labels ("Sun", "Fri").
		String day = new SimpleDateFormat("EEE", Locale.US).format(tomorrow.getTime());
		LoginTest.find(custom.getWindow().getDecorView(), day).performClick();
		custom.findViewById(R.id.ok).performClick();
		// A custom cycle of tomorrow alone is "3#" and tomorrow's `DAY_OF_WEEK`.
		assertEquals("3#" + tomorrow.get(Calendar.DAY_OF_WEEK), setting.prefs.getString("notifyCycle", ""));
		shadowOf(Looper.getMainLooper()).idle();

		AlarmManager alarms = (AlarmManager) setting.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		assertNotNull("no reminder scheduled", alarm);
		// `notifyTimes` holds "HH:mm" times separated by spaces. The first is the day's first
		// reminder.
		String[] first = setting.prefs.getString("notifyTimes", "").split(" ")[0].split(":");
		tomorrow.set(Calendar.HOUR_OF_DAY, Integer.parseInt(first[0]));
		tomorrow.set(Calendar.MINUTE, Integer.parseInt(first[1]));
		tomorrow.set(Calendar.SECOND, 0);
		// to the minute: the app keeps the milliseconds of the moment it schedules
		assertEquals(tomorrow.getTimeInMillis() / 60000, alarm.triggerAtTime / 60000);
	}
}
