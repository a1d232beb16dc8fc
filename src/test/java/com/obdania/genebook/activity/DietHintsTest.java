/*
 * Two Robolectric tests open the diet settings from the diet home's popup menu and check what the
 * back button does when the amount is left empty or zero. The first clears the daily intake and
 * expects a hint built from the screen's base intake; its positive button restores the previous
 * text and keeps the screen open. The second enters 0 as the water intake and expects a confirm
 * hint; its positive button fills in the suggested intake and finishes the screen.
 */
package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.obdania.genebook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The hints of the diet and water settings for an empty or zero amount. */
@RunWith(RobolectricTestRunner.class)
public class DietHintsTest {

	@Test
	public void emptyDailyIntakeIsRefusedWithTheLowestIntake() {
		GeneBookDietHomeActivity home = Diet.openHome();
		home.findViewById(R.id.popBtton).performClick();
		home.popupWindow.getContentView().findViewById(R.id.set).performClick();
		GeneBookDietSetActivity set = (GeneBookDietSetActivity) Diet.next();
		Diet.settle();
		// The text before clearing is kept so that the test can show the positive button puts it
		// back.
		String kept = text(set, R.id.iedit);
		LoginTest.type(set, R.id.iedit, "");
		set.findViewById(R.id.back).performClick();
		AlertDialog hint = (AlertDialog) ShadowDialog.getLatestDialog();
		// The expected message is the d_intakeLess format filled with the screen's base intake,
		// read from the dialog's standard message view.
		assertEquals(String.format(set.getString(R.string.d_intakeLess), set.baseIntake), message(hint));
		hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the click posted before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(kept, text(set, R.id.iedit));
		assertFalse(set.isFinishing());
	}

	@Test
	public void zeroWaterIntakeAsksForTheSuggestedOne() {
		GeneBookDietHomeActivity home = Diet.openHome();
		home.findViewById(R.id.popBtton).performClick();
		home.popupWindow.getContentView().findViewById(R.id.set).performClick();
		Diet.next().findViewById(R.id.waterSet).performClick();
		GeneBookDietDrinkSetting setting = (GeneBookDietDrinkSetting) Diet.next();
		Diet.settle();
		LoginTest.type(setting, R.id.intacke, "0");
		setting.findViewById(R.id.back).performClick();
		AlertDialog hint = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(setting.getString(R.string.d_editConfirm), message(hint));
		// "Cancel" takes the suggested intake and leaves
		hint.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The suggested intake must be positive, or the next check would pass trivially on the 0
		// typed above.
		assertTrue(setting.suggestedIntake > 0);
		assertEquals(String.valueOf(setting.suggestedIntake), text(setting, R.id.intacke));
		assertTrue(setting.isFinishing());
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String message(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}
}
