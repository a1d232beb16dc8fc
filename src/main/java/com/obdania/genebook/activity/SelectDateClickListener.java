/*
 * Opens the activity's confirm dialog with a fixed title asking for the visit date, and passes the
 * date text view along.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.TextView;

class SelectDateClickListener implements View.OnClickListener {

	private final TextView dateView;

	final GeneBookJiuzhenBaseActivity activity;

	SelectDateClickListener(GeneBookJiuzhenBaseActivity activity, TextView textview_medical_date) {
		this.activity = activity;
		this.dateView = textview_medical_date;
	}

	public void onClick(View v) {
		activity.showConfirmDialog(v, "选择就诊日期", dateView);
	}

}
