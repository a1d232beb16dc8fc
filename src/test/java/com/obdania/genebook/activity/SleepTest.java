package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.widget.TextView;

import com.obdania.genebook.Idle;
import com.obdania.genebook.R;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The sleep screen shows the night that the bound partner account holds for the day asked;
 * without a bound account it sends the user to bind one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SleepTest {

	@Before
	public void setUp() {
		LoginTest.reset();
	}

	@Test
	public void nightOfTheDayAskedShows() throws Exception {
		GeneBookHomeActivity home = (GeneBookHomeActivity) LoginTest.logIn(LoginTest.MOBILE, LoginTest.PASSWORD);
		// Binds a partner account, without which the sleep screen hides its data.
		Activity accounts = PartnerPage.bind(home);
		// the user leaves it for home, as Android pauses it
		new Instrumentation().callActivityOnPause(accounts);
		// last night, as the band synced it: 2 h deep, 4 h 30 light, 1 h awake
		int[] night = new int[45];
		// Ten-minute slots: 0–11 at 2 give 2 h deep; 12–38 at 1 give 27 slots, 4 h 30 light; 39–44
		// left at 0 give 1 h awake; 45 slots make 7 h 30.
		Arrays.fill(night, 0, 12, 2);
		Arrays.fill(night, 12, 39, 1);
		PartnerPage.syncNight(LocalDate.now().toString(), night);

		LoginTest.clickRow(home.listView, "睡眠");
		GeneBookSleepActivity sleep = (GeneBookSleepActivity) Idle.next();
		assertEquals(View.VISIBLE, sleep.findViewById(R.id.datas).getVisibility());
		// The total is awaited; the other three fields are set in the same update.
		Idle.until(() -> text(sleep, R.id.sleep).equals("7h30'"));
		assertEquals("2h0'", text(sleep, R.id.dsleep));
		assertEquals("4h30'", text(sleep, R.id.lsleep));
		assertEquals("1h0'", text(sleep, R.id.weakup));
		// the night before: the band synced none
		sleep.findViewById(R.id.diet_list_next_day).performClick();
		// A day with no synced night shows a total of 0'.
		Idle.until(() -> text(sleep, R.id.sleep).equals("0'"));
	}

	@Test
	public void withoutPartnerAccountTheScreenSendsToBinding() {
		GeneBookHomeActivity home = (GeneBookHomeActivity) LoginTest.logIn(LoginTest.MOBILE, LoginTest.PASSWORD);
		LoginTest.clickRow(home.listView, "睡眠");
		GeneBookSleepActivity sleep = (GeneBookSleepActivity) Idle.next();
		// Without a bound account the data area is gone and only the bind button leads on.
		assertEquals(View.GONE, sleep.findViewById(R.id.datas).getVisibility());
		sleep.findViewById(R.id.bindNow).performClick();
		assertTrue(Idle.next() instanceof GeneBookAcountsActivity);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
