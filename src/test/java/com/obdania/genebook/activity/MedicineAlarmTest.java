package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.obdania.genebook.Idle;
import com.obdania.genebook.MediaHost;
import com.obdania.genebook.R;
import com.obdania.genebook.receiver.CallAlarm;
import com.obdania.genebook.service.AlarmService;
import com.obdania.genebook.wheelview.WheelView;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A medicine reminder is added and listed, rings when its time comes, is edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class MedicineAlarmTest {

	@Before
	public void setUp() {
		LoginTest.reset();
		MediaHost.set();
	}

	/**
	 * Returns the index of the first home card of type 7, or -1 while the cards are still loading.
	 */
	private static int alarmCard(GeneBookHomeActivity home) {
		for (int i = 0; i < home.artists.size(); i++) {
			if (home.artists.get(i).type == 7) {
				return i;
			}
		}
		return -1;
	}

	/** Shows the list's rows, as a screen would. */
	private static ListView laidOut(ListView list) {
		// Without measure and layout the list has no child rows and getChildAt returns null.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 2000);
		return list;
	}

	/**
	 * The alarm the reminders set (it goes to CallAlarm); home also sets the drink reminder's,
	 * from the account's water settings on the server.
	 */
	private static ShadowAlarmManager.ScheduledAlarm reminderAlarm(ShadowAlarmManager alarms) {
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			// Alarms set without a PendingIntent have no operation and are skipped.
			if (alarm.operation != null && new ComponentName(LoginTest.app(), CallAlarm.class)
					.equals(shadowOf(alarm.operation).getSavedIntent().getComponent())) {
				return alarm;
			}
		}
		throw new AssertionError("no reminder alarm");
	}

	@Test
	public void reminderRingsThenIsEditedAndDeleted() {
		GeneBookHomeActivity home = (GeneBookHomeActivity) LoginTest.logIn(LoginTest.MOBILE, LoginTest.PASSWORD);
		// home starts the alarm service; Robolectric leaves started services to the test
		Robolectric.buildService(AlarmService.class, shadowOf(LoginTest.app()).getNextStartedService())
				.create().startCommand(0, 1);
		Idle.until(() -> alarmCard(home) >= 0);
		// The list's positions run one ahead of the card index.
		home.alarmList.performItemClick(null, alarmCard(home) + 1, 0);
		GeneBookMoreSetTimeListActivity list = (GeneBookMoreSetTimeListActivity) Idle.next();

		// add: one time, ten minutes from now, every day from today
		LoginTest.click(list, "Add");
		Intent request = shadowOf(list).peekNextStartedActivityForResult().intent;
		GeneBookAddAlarmActivity add = (GeneBookAddAlarmActivity) Idle.next();
		LoginTest.type(add, R.id.alartMarkButton, "Aspirin");
		// Deletes rows 2 and 1 from the highest down, so the lower rows keep their places, and
		// leaves one time. The list is laid out again each time because its rows change.
		laidOut(add.alarmListView).getChildAt(2).findViewById(R.id.alarm_del).performClick();
		laidOut(add.alarmListView).getChildAt(1).findViewById(R.id.alarm_del).performClick();
		laidOut(add.alarmListView).getChildAt(0).findViewById(R.id.alarm_edit).performClick();
		Calendar time = Calendar.getInstance();
		// Ten minutes ahead keeps the time still to come. Near midnight it rolls into the next
		// day, which the check on hour and minute ignores.
		time.add(Calendar.MINUTE, 10);
		Dialog wheels = add.timePickerDialog;
		((WheelView) wheels.findViewById(R.id.hour)).setCurrentItem(time.get(Calendar.HOUR_OF_DAY));
		((WheelView) wheels.findViewById(R.id.minute)).setCurrentItem(time.get(Calendar.MINUTE));
		wheels.findViewById(R.id.btn_datetime_sure).performClick();
		LoginTest.click(add, "Save");
		// Robolectric does not deliver results, so the add screen's result is handed to the list
		// by hand.
		shadowOf(list).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		// Runs the work posted by Save before the list is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Aspirin", list.alarmList.get(0).get("info"));

		// the service set the alarm at that time; when it comes, CallAlarm raises the ringing alert
		ShadowAlarmManager alarms = shadowOf((AlarmManager) LoginTest.app().getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm due = reminderAlarm(alarms);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(due.triggerAtTime);
		// Compares minutes of the day, e.g. 14:35 gives 875. The alarm's date and seconds are not
		// checked.
		assertEquals(time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE),
				at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
		// Sends the alarm's PendingIntent, as the system would at that time.
		alarms.fireAlarm(due);
		GeneBookAddAlarmAlertActivity alert = (GeneBookAddAlarmAlertActivity) Idle.next();
		ShadowMediaPlayer ring = shadowOf(alert.player);
		assertEquals(ShadowMediaPlayer.State.STARTED, ring.getState());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(alert.isFinishing());
		assertEquals(ShadowMediaPlayer.State.STOPPED, ring.getState());

		// edit: the row opens the reminder, the new note replaces it in the list
		LoginTest.clickRow(list.listView, "Aspirin");
		request = shadowOf(list).peekNextStartedActivityForResult().intent;
		GeneBookAddAlarmActivity edit = (GeneBookAddAlarmActivity) Idle.next();
		// Only the one time kept when adding comes back on edit.
		assertEquals(1, edit.alarmListView.getAdapter().getCount());
		LoginTest.type(edit, R.id.alartMarkButton, "Vitamin C");
		LoginTest.click(edit, "Save");
		shadowOf(list).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals(1, list.alarmList.size());
		assertEquals("Vitamin C", list.alarmList.get(0).get("info"));

		// delete: a long press asks, and the reminder and its alarm are gone
		laidOut(list.listView).getChildAt(0).performLongClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.alarmList.size());
		// Deleting clears the stored reminders and the service's alarm times as well as the list.
		assertEquals(0, list.alarmPrefs.getAll().size());
		assertEquals(0, AlarmService.alarmTimes.size());
	}

	@Test
	public void reminderStartingLaterFirstRingsOnItsStartDay() {
		Session.login(LoginTest.MOBILE, LoginTest.PASSWORD);
		Robolectric.buildService(AlarmService.class).create();
		Calendar start = Calendar.getInstance();
		// Two days on, so the first ring cannot fall today.
		start.add(Calendar.DAY_OF_MONTH, 2);
		// %tF gives yyyy-MM-dd. Start and end are the same day, a single-day reminder.
		String day = String.format("%tF", start);
		GeneBookAddAlarmActivity add = Robolectric.buildActivity(GeneBookAddAlarmActivity.class).setup().get();
		LoginTest.type(add, R.id.startDtae, day);
		LoginTest.type(add, R.id.endDtae, day);
		LoginTest.click(add, "Save");
		shadowOf(Looper.getMainLooper()).idle();
		// the new reminder's first time, 08:00, on its start day
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(reminderAlarm(shadowOf((AlarmManager) LoginTest.app().getSystemService(Context.ALARM_SERVICE)))
				.triggerAtTime);
		// %<tR reuses the same Calendar and gives HH:mm.
		assertEquals(day + " 08:00", String.format("%tF %<tR", at));
	}

	/** Editing a reminder no longer stored (deleted meanwhile) shows today's dates, and Save stores them. */
	@Test
	public void editingAGoneReminderSavesItFromToday() {
		Session.login(LoginTest.MOBILE, LoginTest.PASSWORD);
		Robolectric.buildService(AlarmService.class).create();
		// An alarm id under which no reminder is stored.
		Intent gone = new Intent(LoginTest.app(), GeneBookAddAlarmActivity.class).putExtra("alarmId", "1700000000000");
		GeneBookAddAlarmActivity edit = Robolectric.buildActivity(GeneBookAddAlarmActivity.class, gone).setup().get();
		LoginTest.click(edit, "Save");
		shadowOf(Looper.getMainLooper()).idle();
		// the list reads the stored reminder back: from today to today, as the app writes dates (2024-3-5)
		Calendar now = Calendar.getInstance();
		// Calendar months start at 0, hence the +1. There is no zero padding, matching the app's
		// dates.
		String today = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH);
		GeneBookMoreSetTimeListActivity list = Robolectric.buildActivity(GeneBookMoreSetTimeListActivity.class).setup().get();
		assertEquals(1, list.alarmList.size());
		assertEquals(today + " ~ " + today, list.alarmList.get(0).get("title"));
	}
}
