/*
 * Opens an hour and minute picker for one alarm row, seeded from the time shown on the tapped
 * button. The dialog is stored on the activity, and confirm and cancel listeners are attached that
 * receive this listener, the wheels and the row's holder and position.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.wheelview.NumericWheelAdapter;
import com.obdania.genebook.wheelview.WheelView;

import java.text.DecimalFormat;

class TimePickerClickListener implements View.OnClickListener {
	final AlarmListAdapter owner;
	TimePickerClickListener(AlarmListAdapter owner, AlarmViewHolder selector, int position) {
		this.owner = owner;
		this.selector = selector;
		this.position = position;
	}
	private final AlarmViewHolder selector;
	private final int position;
	
	public void onClick(View timeBtn) {
		// The dialog is kept on the activity so the confirm and cancel listeners can reach and
		// close it.
		owner.activity.timePickerDialog = new Dialog(owner.activity);
		// Must come before setContentView, because Android rejects window feature requests once
		// content is set.
		owner.activity.timePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		String time = ((TextView) timeBtn).getText().toString();
		// The button text must be "H:M" with integer parts; otherwise parsing or indexing throws.
		String[] timeArr = time.split(":");
		final DecimalFormat numberFmt = new DecimalFormat("00");
		LayoutInflater factory = (LayoutInflater) owner.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View timePickerView = factory.inflate(R.layout.hour_layout, null);
		((TextView) timePickerView.findViewById(R.id.btn_datetime_title)).setText("选择时间");
		final WheelView hours = (WheelView) timePickerView.findViewById(R.id.hour);
		// Both wheels start at 0, so a value equals its item index: "07:30" puts the hour wheel on
		// item 7 and the minute wheel on item 30.
		hours.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
		// Cyclic wheels wrap around, so 23 is followed by 0 and 59 by 0.
		hours.setCyclic(true);
		hours.setLabel("时");
		hours.setCurrentItem(Integer.parseInt(timeArr[0]));
		final WheelView mins = (WheelView) timePickerView.findViewById(R.id.minute);
		mins.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		mins.setCyclic(true);
		mins.setLabel("分");
		mins.setCurrentItem(Integer.parseInt(timeArr[1]));
		 		
		LinearLayout btnSure = (LinearLayout) timePickerView.findViewById(R.id.btn_datetime_sure);
		LinearLayout btnCancel = (LinearLayout) timePickerView.findViewById(R.id.btn_datetime_cancel);
		// The confirm listener gets the "00" formatter to write back a two-digit time, for example
		// 7 and 5 become "07" and "05".
		btnSure.setOnClickListener(new TimePickConfirmListener(this, numberFmt, hours, mins, selector, position));
		btnCancel.setOnClickListener(new DialogDismissListener5(this)); 
		owner.activity.timePickerDialog.setContentView(timePickerView);
 		owner.activity.timePickerDialog.show();
 	}	
}
