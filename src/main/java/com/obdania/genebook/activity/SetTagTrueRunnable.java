/*
 * Marks the layout as loading on the UI thread so that MonthToggleListener starts no second load
 * for that month in the meantime.
 */
package com.obdania.genebook.activity;

import android.widget.LinearLayout;

class SetTagTrueRunnable implements Runnable {

	final LoadReportThread owner;
    private final  LinearLayout ll;

	SetTagTrueRunnable(LoadReportThread loadReportThread, LinearLayout linearLayout) {
				owner = loadReportThread;
		ll = linearLayout;
	}

	@Override
	public void run() {
	        ll.setTag(true);
    }

}
