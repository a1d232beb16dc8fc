/*
 * Writes the date picked on a three-wheel picker into a text view as year-month-day, then closes
 * the activity's dialog.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.TextView;

import com.obdania.genebook.view.DateTimeWheelLayout;

import java.text.DecimalFormat;

class DatePickConfirmListener2 implements View.OnClickListener {

	private final DateTimeWheelLayout datePicker;

	private final TextView dateView;

	final GeneBookJiuzhenBaseActivity activity;

	DatePickConfirmListener2(GeneBookJiuzhenBaseActivity activity,
			TextView textview, DateTimeWheelLayout picker) {
		this.activity = activity;
		dateView = textview;
		datePicker = picker;
	}

	/**
	 * Year is the wheel index plus startYear. Month and day wheels are zero-based, so one is added
	 * and the result is padded to two digits, e.g. month index 2 gives "03" and day index 8 gives
	 * "09".
	 */
	public void onClick(View v) {
		DecimalFormat decimals = new DecimalFormat("00");
		dateView.setText((new StringBuilder(String.valueOf(
				datePicker.yearWheel.getCurrentItem()
						+ datePicker.startYear))).append("-")
				.append(decimals.format(datePicker.monthWheel.getCurrentItem() + 1))
				.append("-")
				.append(decimals.format(datePicker.dayWheel.getCurrentItem() + 1))
				.toString());
		activity.dialog.dismiss();
	}

}
