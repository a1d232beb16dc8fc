package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.obdania.genebook.Idle;
import com.obdania.genebook.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Nothing in the app starts the symptom and medication screens, so they are started
 * directly: a symptom marked for today is saved and shows again when the screen opens anew; the
 * medication screen shows its day and its two flags (its code saves nothing).
 */
@RunWith(RobolectricTestRunner.class)
public class SymptomTest {

	@Before
	public void setUp() {
		Session.login(LoginTest.MOBILE, LoginTest.PASSWORD);
	}

	@Test
	public void todaysSymptomIsSavedAndShownAgain() {
		CheckBox ribPain = ribPain(Robolectric.buildActivity(GeneBookSymptomActivity.class).setup().get());
		// Each test starts from a fresh app, so no box is checked before this test saves one.
		assertFalse(ribPain.isChecked());
		ribPain.setChecked(true);
		LoginTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Save").performClick();
		// The second screen is opened only after the save is confirmed; opened sooner, it could
		// load the old record.
		Idle.until(() -> LoginTest.app().getString(R.string.saveOK).equals(ShadowToast.getTextOfLatestToast()));

		assertTrue(ribPain(Robolectric.buildActivity(GeneBookSymptomActivity.class).setup().get()).isChecked());
	}

	@Test
	public void medicationScreenShowsTodayAndItsFlags() {
		GeneBookYongYaoActivity medication = Robolectric.buildActivity(GeneBookYongYaoActivity.class).setup().get();
		assertEquals(medication.getString(R.string.today), ((Button) medication.findViewById(R.id.recordTime)).getText().toString());
		assertTrue(medication.findViewById(R.id.isMedOnTime).isShown());
		assertTrue(medication.findViewById(R.id.isUseAntibiotic).isShown());
	}

	/** Taps the chest once the day's record has loaded; the dialog's rib pain box. */
	private static CheckBox ribPain(GeneBookSymptomActivity symptom) {
		View chest = symptom.findViewById(1);
		Dialog[] dialog = new Dialog[1];
		// The tap is repeated inside the wait, because a tap before the day's record has loaded
		// shows no dialog.
		Idle.until(() -> {
			chest.performClick();
			dialog[0] = ShadowDialog.getLatestDialog();
			return dialog[0] != null && dialog[0].isShowing();
		});
		// The box is found by its label text, not by id.
		return (CheckBox) LoginTest.find(dialog[0].getWindow().getDecorView(), symptom.getString(R.string.ribPain));
	}
}
