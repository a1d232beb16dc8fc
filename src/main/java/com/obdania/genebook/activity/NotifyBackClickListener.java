/*
 * Closes the notify screen through its back(null) method when the back button is tapped.
 */
package com.obdania.genebook.activity;

import android.view.View;

/**
 * 返回按钮
 */
class NotifyBackClickListener implements View.OnClickListener {

	final GeneBookDietNotifyViewActivity activity;

	NotifyBackClickListener(GeneBookDietNotifyViewActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.back(null);
	}
}
