/*
 * Writes the wheel's chosen height into the height text with a "cm" suffix, logs the value given
 * at construction, and closes dialog6.
 */
package com.obdania.genebook.activity;

import android.util.Log;
import android.view.View;

import com.obdania.genebook.wheelview.WheelView;

class HeightWheelConfirmListener2 implements View.OnClickListener
{
	final GeneBookMorePersonalActivity activity;
	private final String value;
	private final WheelView wheel;

	HeightWheelConfirmListener2(GeneBookMorePersonalActivity activity,
			String value,WheelView wheel)
	{
		super();
		this.activity = activity;
		this.value = value;
		this.wheel = wheel;
	}

	public void onClick(View view)
	{
		Log.e("------------", value);
		activity.heightText.setText(wheel.a().a(wheel.f())+"cm");
		activity.dialog6.dismiss();
	}
}
