/*
 * Builds a padded birthday string from the date wheels, refuses future dates with a toast, and
 * otherwise writes the date to the birthday text and closes dialog6.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.Toast;

import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.view.DateTimeWheelLayout;

import java.text.DecimalFormat;
import java.util.Date;

class BirthdayConfirmListener implements View.OnClickListener
{

	final GeneBookMorePersonalActivity activity;
	private final DateTimeWheelLayout datePicker;

	BirthdayConfirmListener(GeneBookMorePersonalActivity activity,
			DateTimeWheelLayout datePicker)
	{
		super();
		this.activity = activity;
		this.datePicker = datePicker;
	}

	public void onClick(View view)
	{
		DecimalFormat format = new DecimalFormat("00");
		// Wheel indexes start at zero: the year adds the picker's startYear, and month and day add
		// 1. With startYear 1950 and indexes 0, 4, 9 the result is 1950-05-10, since the "00"
		// format pads to two digits.
		int year = datePicker.yearWheel.getCurrentItem() + datePicker.startYear;
		int month = datePicker.monthWheel.getCurrentItem() + 1;
		int day = datePicker.dayWheel.getCurrentItem() + 1;
		String birthDay = year + "-" + format.format(month) + "-"
				+ format.format(day);
		try
		{
			Date birthDate = DateTimeUtil.parseDate(birthDay);
			if (birthDate.after(new Date()))
			{
				Toast.makeText(activity, "你无法输入未来的数据", Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		activity.birthdayText.setText(birthDay);
		activity.dialog6.dismiss();
	}
}
