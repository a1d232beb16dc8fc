package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.obdania.genebook.Gestures;
import com.obdania.genebook.R;
import com.obdania.genebook.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Job: a wheel picker turns under the finger and its screen takes the value it stops on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class WheelPickerTest {

	private GeneBookMorePersonalActivity profile;

	@Before
	public void setUp() {
		LoginTest.reset();
		LoginTest.logIn(LoginTest.MOBILE, LoginTest.PASSWORD);
		profile = Robolectric.buildActivity(GeneBookMorePersonalActivity.class).setup().get();
	}

	/** Opens the picker of this field and turns wheel by rows (a row is a fifth of its height). */
	private static Dialog turn(View field, int wheelId, float rows, String png) throws Exception {
		field.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		View root = dialog.getWindow().getDecorView();
		Gestures.frames(root, 50);
		WheelView wheel = (WheelView) dialog.findViewById(wheelId);
		// Drags from the wheel's centre by rows fifths of its height: a 250 px wheel and rows -2
		// give -100 px, an upward drag that moves to higher items, as the height test shows.
		Gestures.drag(root, wheel, wheel.getWidth() / 2f, wheel.getHeight() / 2f, 0, rows * wheel.getHeight() / 5f);
		if (png != null) {
			Gestures.png(root, png);
		}
		return dialog;
	}

	@Test
	public void heightWheelTurnsAndProfileTakesIt() throws Exception {
		// The wheel's item index equals the centimetre value, so "170cm" sits at item 170 and two
		// rows up gives 172.
		int height = Integer.parseInt(profile.heightText.getText().toString().replace("cm", ""));
		Dialog dialog = turn(profile.heightText, R.id.number, -2, "WheelPicker-height");
		assertEquals(height + 2, ((WheelView) dialog.findViewById(R.id.number)).getCurrentItem());
		dialog.findViewById(R.id.btn_datetime_sure).performClick();
		assertEquals((height + 2) + "cm", profile.heightText.getText().toString());
	}

	/** Turning the month to February clamps a 31st to the month's last day (29 in a leap year). */
	@Test
	public void monthTurnedToFebruaryClampsTheDay() throws Exception {
		// 1988 is a leap year, and one row down turns March back to February.
		profile.birthdayText.setText("1988-03-31");
		Dialog dialog = turn(profile.birthdayText, R.id.month, 1, "WheelPicker-birthday");
		dialog.findViewById(R.id.btn_datetime_sure).performClick();
		assertEquals("1988-02-29", profile.birthdayText.getText().toString());
	}

	/** A wheel that does not loop stops at its first item however far it is turned. */
	@Test
	public void wheelStopsAtItsFirstItem() throws Exception {
		GeneBookDataAddActivity add = Robolectric.buildActivity(GeneBookDataAddActivity.class).setup().get();
		TextView time = (TextView) add.findViewById(R.id.timeValue);
		int hour = Integer.parseInt(time.getText().toString().split(":")[0]);
		// Five rows more than the hour turns past item 0, so the test checks that the wheel stops
		// there.
		Dialog dialog = turn(time, R.id.firstValue, hour + 5, null);
		assertEquals(0, ((WheelView) dialog.findViewById(R.id.firstValue)).getCurrentItem());
		dialog.findViewById(R.id.btn_sure).performClick();
		// The hour is written without padding, so item 0 shows as "0:".
		assertTrue(time.getText().toString().startsWith("0:"));
	}
}
