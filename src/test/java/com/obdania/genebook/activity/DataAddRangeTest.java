package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.graphics.Color;
import android.widget.TextView;

import com.obdania.genebook.Idle;
import com.obdania.genebook.R;
import com.obdania.genebook.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The data-add screen's range checks, reached by the data browser's add button: a value picked
 * outside the normal band of its kind shows in red, one inside does not, and a zero reading is
 * refused with its hint. The sample account is a man of over 30 years, 172 cm tall.
 */
@RunWith(RobolectricTestRunner.class)
public class DataAddRangeTest {

	/**
	 * Each test starts from the sample account as `reset` leaves it, so earlier picks do not carry
	 * over.
	 */
	@Before
	public void setUp() {
		LoginTest.reset();
	}

	@Test
	public void valuesOutsideTheBandShowRedAndZeroIsRefused() {
		GeneBookHomeActivity home = (GeneBookHomeActivity) LoginTest.logIn(LoginTest.MOBILE, LoginTest.PASSWORD);
		LoginTest.clickRow(home.listView, "数据浏览器");
		Idle.next().findViewById(R.id.home_add).performClick();
		GeneBookDataAddActivity add = (GeneBookDataAddActivity) Idle.next();
		// tab, whole part, decimal wheel's index (-1: none), shown in red
		Object[][] picks = {{R.id.bp, 150, -1, true}, {R.id.bp, 120, -1, false},
				{R.id.bs, 7, 20, true}, {R.id.bs, 3, 50, true}, {R.id.bs, 5, 0, false},
				{R.id.lp, 6, 10, true}, {R.id.lp, 4, 50, false},
				{R.id.fat, 25, 0, true}, {R.id.fat, 20, 0, false},
				{R.id.ox, 85, -1, true}, {R.id.ox, 95, -1, false},
				{R.id.wt, 80, 0, true}, {R.id.wt, 66, 0, false}};
		for (Object[] pick : picks) {
			// Confirming writes the pick into the first value. Each pick starts from the value the
			// one before it left.
			pick(add, (Integer) pick[0], (Integer) pick[1], (Integer) pick[2]).findViewById(R.id.btn_sure).performClick();
			// Only the whole part is compared. The decimal wheel is set by index, not by value, so
			// its digits are not checked here.
			assertEquals(pick[1], (int) Float.parseFloat(add.value1Text.getText().toString()));
			assertEquals(pick[0] + " " + pick[1], (Boolean) pick[3], add.value1Text.getCurrentTextColor() == Color.RED);
		}
		// A sugar reading of 0.0 falls below every band and is refused, not shown in red.
		Dialog zero = pick(add, R.id.bs, 0, 0);
		zero.findViewById(R.id.btn_sure).performClick();
		assertEquals(add.getString(R.string.inputwrong), ShadowToast.getTextOfLatestToast());
		// The refused wheels stay open, so the reading can be corrected in place.
		assertEquals(true, zero.isShowing());
	}

	/** Opens the first value's wheels on this tab and turns them to whole.decimal. */
	private static Dialog pick(GeneBookDataAddActivity add, int tab, int whole, int decimal) {
		add.findViewById(tab).performClick();
		add.findViewById(R.id.value1Rl).performClick();
		Dialog wheels = ShadowDialog.getLatestDialog();
		WheelView first = (WheelView) wheels.findViewById(R.id.firstValue);
		// The wheel opens at the value now shown, not at its first item, so that value is read
		// first.
		int shown = (int) Float.parseFloat(((TextView) add.findViewById(R.id.value1)).getText().toString());
		// The wheel is turned by the difference from the shown value, one item per whole unit. For
		// example, shown 120 and wanted 150 moves it 30 items on.
		first.setCurrentItem(first.getCurrentItem() + whole - shown);
		if (decimal >= 0) {
			((WheelView) wheels.findViewById(R.id.secondValue)).setCurrentItem(decimal);
		}
		return wheels;
	}
}
