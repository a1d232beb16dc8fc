/*
 * Tests the sport settings screen. A countdown picked on a wheel is saved when the screen is left,
 * and the test waits until the server's sport settings hold it. The local settings are then
 * cleared, and a fresh settings screen must show the value from the server. The sport home
 * screen's start must then show that countdown and, once it ends, start the run screen. A second
 * test opens the offline-map screen and checks its empty state.
 */
package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obdania.genebook.Idle;
import com.obdania.genebook.R;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.service2.PersonalSetService;
import com.obdania.genebook.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Sport settings saved to the server and used by the next run; the offline-map screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SportSettingTest {

	@Before
	public void setUp() {
		// Each test runs logged in, so the settings are read and written under the current
		// username.
		Session.login(LoginTest.MOBILE, LoginTest.PASSWORD);
	}

	@Test
	public void countdownIsSavedAndUsedByTheNextRun() {
		GeneBookMoreSportSetting settings = Robolectric.buildActivity(GeneBookMoreSportSetting.class).setup().get();
		settings.findViewById(R.id.timer).performClick();
		Dialog wheel = ShadowDialog.getLatestDialog();
		((WheelView) wheel.findViewById(R.id.firstValue)).setCurrentItem(4);
		// Item 4 of the first wheel ends up as countDown 5 in the saved settings.
		wheel.findViewById(R.id.btn_sure).performClick();
		// Leaving the screen is what saves; the wait polls the server's settings until their JSON
		// holds the new countdown.
		settings.back(null);
		Idle.until(() -> String.valueOf(PersonalSetService.getSportSet()).contains("\"countDown\":5"));

		// a new phone: the local settings are gone, the server's come back
		RuntimeEnvironment.getApplication().getSharedPreferences(BaseService.getCurrentUsername() + "sport",
				Context.MODE_PRIVATE).edit().clear().commit();
		GeneBookMoreSportSetting again = Robolectric.buildActivity(GeneBookMoreSportSetting.class).setup().get();
		// The prefs were cleared just before, so a timer text of 5 seconds can only have come back
		// from the server.
		Idle.until(() -> "5秒".equals(((TextView) again.findViewById(R.id.timer)).getText().toString()));

		GeneBookSportActivity home = Robolectric.buildActivity(GeneBookSportActivity.class).setup().get();
		home.start(null);
		assertEquals("5", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.time)).getText().toString());
		// the countdown's thread goes on for 5 s; at its end it asks for the run screen
		Intent[] run = new Intent[1];
		// A one-element array lets the lambda keep the intent it read. getNextStartedActivity
		// consumes each intent it returns, so polling simply goes on past any other activity until
		// the run screen's intent appears.
		Idle.until(() -> (run[0] = shadowOf(home).getNextStartedActivity()) != null
				&& run[0].getComponent().getClassName().equals(GeneBookSportRunActivity.class.getName()));
	}

	@Test
	public void offlineMapsSayNoCityListCanBeHad() {
		GeneBookMoreSportSetting settings = Robolectric.buildActivity(GeneBookMoreSportSetting.class).setup().get();
		settings.findViewById(R.id.mapSkip).performClick();
		// Idle.next hands back the activity that the map row started.
		GeneBookMoreMapDownload maps = (GeneBookMoreMapDownload) Idle.next();
		assertEquals(View.VISIBLE, maps.findViewById(R.id.cityEmpty).getVisibility());
		// The flipper's child 1 is the view that shows alongside the visible cityEmpty view.
		assertEquals(1, maps.viewFlipper.getDisplayedChild());
	}
}
