/*
 * Click listener that closes the activity's date popup window. That window must already exist when
 * the click arrives.
 */
package com.obdania.genebook.activity;

import android.view.View;

/**
 * 取消接口
 */
class HormonDismissListener implements android.view.View.OnClickListener {

	final GeneBookHormonActivity activity;

	HormonDismissListener(GeneBookHormonActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.datePopupWindow.dismiss();
	}
}
