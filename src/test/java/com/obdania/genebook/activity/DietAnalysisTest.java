/*
 * Drives the diet screens under Robolectric. After login it opens the balance analysis, steps back
 * one day, and logs three meals for that day through the food list. It then returns to the
 * analysis to check the meal tips, the indicator bounds and the hidden balance tip. Next it picks
 * a heavier work type in the diet settings, reads the intake the settings screen recommends, and
 * checks that a newly opened diet home shows that value. Each Diet.next() result is cast to the
 * screen the preceding click should start, and Idle.until waits out each asynchronous load.
 */
package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdania.genebook.Idle;
import com.obdania.genebook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A day's three meals give the analysis pie and tips; the diet settings set the day's need. */
@RunWith(RobolectricTestRunner.class)
public class DietAnalysisTest {

	@Test
	public void mealsOfADayAreAnalysedAndSettingsSetTheNeed() {
		GeneBookHomeActivity main = Diet.login();
		GeneBookDietHomeActivity home = Diet.openHome(main);
		home.findViewById(R.id.deitBalance).performClick();
		GeneBookDietAnalysisActivity analysis = (GeneBookDietAnalysisActivity) Diet.next();
		// nextButton being enabled again is the test's signal that the day has finished loading,
		// so every click on it waits for this first.
		Idle.until(() -> analysis.nextButton.isEnabled());
		// the day-before button is the left arrow, before the date
		assertSame(analysis.nextButton, ((ViewGroup) analysis.nextButton.getParent()).getChildAt(0));
		analysis.nextButton.performClick(); // the day before
		Idle.until(() -> analysis.nextButton.isEnabled());

		analysis.findViewById(R.id.pieView).performClick();
		GeneBookDietActivity list = (GeneBookDietActivity) Diet.next();
		Diet.addMeal(list, "早餐", "Oatmeal", 80);
		Diet.addMeal(list, "午餐", "Steamed rice", 300);
		Diet.addMeal(list, "晚餐", "Chicken breast", 200);

		// Leaving the day with yesterdayButton and returning with nextButton makes the analysis
		// load the day again, now with the three meals.
		analysis.yesterdayButton.performClick();
		Idle.until(() -> analysis.nextButton.isEnabled());
		analysis.nextButton.performClick();
		// 294, 348 and 266 kcal: breakfast above its 25-30%, dinner below its 30-40%
		Idle.until(() -> text(analysis, R.id.breakfastTip).startsWith("Breakfast gave 32.3%"));
		// The three meals total 294 + 348 + 266 = 908 kcal, and 266 / 908 is about 29.3%.
		assertEquals("Dinner gave 29.3% of the day's energy; 30-40% is advised.", text(analysis, R.id.dinnerTip));
		assertEquals(View.VISIBLE, analysis.findViewById(R.id.protein1).getVisibility());
		// each indicator bar's middle zone, between the bounds its indicator is placed by
		int[] bounds = {R.id.carbohydrates1, R.id.carbohydrates2, R.id.protein1, R.id.protein2, R.id.fat1, R.id.fat2};
		String[] percents = {"55%", "65%", "10%", "15%", "20%", "30%"};
		for (int i = 0; i < bounds.length; i++) {
			assertEquals(percents[i], text(analysis, bounds[i]));
		}
		assertEquals(View.GONE, analysis.findViewById(R.id.balanceTip).getVisibility());

		// settings: a heavier work type, its recommended intake taken
		home.findViewById(R.id.popBtton).performClick();
		home.popupWindow.getContentView().findViewById(R.id.set).performClick();
		GeneBookDietSetActivity set = (GeneBookDietSetActivity) Diet.next();
		set.findViewById(R.id.workText).performClick();
		AlertDialog work = (AlertDialog) ShadowDialog.getLatestDialog();
		// Item 2 is the third work type in the dialog's list.
		shadowOf(work).clickOnItem(2);
		work.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper lets the dialog that follows the work choice show, so
		// getLatestDialog returns it rather than the work dialog.
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Read only after both dialogs have closed, so it holds the intake for the new work type.
		int intake = set.recommendedIntake;
		set.findViewById(R.id.back).performClick();
		Idle.until(set::isFinishing);

		// A new home is opened instead of reusing the first one, and its text must equal the
		// intake plus "kcal", e.g. 2400 gives "2400kcal".
		GeneBookDietHomeActivity again = Diet.openHome(main);
		Idle.until(() -> text(again, R.id.sportAppropriate).equals(intake + "kcal"));
	}

	/**
	 * Casts the view found by id to TextView; an id that is missing or not a TextView fails the
	 * test with an exception.
	 */
	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
