/*
 * One Robolectric test logs in, starts the drink settings screen directly and picks cycles in its
 * cycle dialog, checking the shown label and the saved notifyCycle preference after OK. The saved
 * value is a number, a '#', then comma-separated day numbers: workdays save "2#2,3,4,5,6" (Monday
 * to Friday) and the custom days Sun and Fri save "3#1,6".
 */
package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.obdania.genebook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The drink reminder's cycle: the one chosen in the cycle dialog is shown and saved at OK. */
@RunWith(RobolectricTestRunner.class)
public class DrinkCycleTest {

	@Test
	public void cycleChosenInTheDialogIsSaved() {
		Session.login(LoginTest.MOBILE, LoginTest.PASSWORD);
		GeneBookDietDrinkSetting setting = Robolectric.buildActivity(GeneBookDietDrinkSetting.class).setup().get();
		setting.findViewById(R.id.cycleLayout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.workLayout).performClick();
		dialog.findViewById(R.id.ok).performClick();
		assertEquals(setting.getString(R.string.d_cycle_workday), setting.cycleText.getText().toString());
		// The preference is read directly, so this checks what was stored and not only what the
		// screen shows.
		assertEquals("2#2,3,4,5,6", setting.prefs.getString("notifyCycle", ""));

		// custom days, numbered as Calendar.DAY_OF_WEEK (Sunday is 1)
		setting.findViewById(R.id.cycleLayout).performClick();
		Dialog custom = ShadowDialog.getLatestDialog();
		custom.findViewById(R.id.nativeLayout).performClick();
		LoginTest.find(custom.getWindow().getDecorView(), "Sun").performClick();
		LoginTest.find(custom.getWindow().getDecorView(), "Fri").performClick();
		custom.findViewById(R.id.ok).performClick();
		assertEquals("3#1,6", setting.prefs.getString("notifyCycle", ""));
	}
}
