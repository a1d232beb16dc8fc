/*
 * Clears the layout's loading mark on the UI thread once LoadReportThread's request returns, so
 * MonthToggleListener can load again.
 */
package com.obdania.genebook.activity;

import android.widget.LinearLayout;

class SetTagFalseRunnable implements Runnable {

	final LoadReportThread owner;
	private final  LinearLayout ll;

	SetTagFalseRunnable(LoadReportThread loadReportThread,
			LinearLayout linearLayout) {
				owner = loadReportThread;
		ll = linearLayout;
	}

	@Override
	public void run() {
	        ll.setTag(false);
    }

}
