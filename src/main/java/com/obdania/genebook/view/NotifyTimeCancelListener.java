/*
 * Cancel handler with two steps: while the time wheels are showing, a click only hides them;
 * otherwise it reports cancel() to the time view's listener.
 */
package com.obdania.genebook.view;

import android.view.View;

/**
 * 取消
 */
class NotifyTimeCancelListener implements View.OnClickListener {

	final NotifyTimeView timeView;

	NotifyTimeCancelListener(NotifyTimeView timeView) {
		this.timeView = timeView;
	}

	@Override
	public void onClick(View v) {
		if (timeView.wheelLayout.getVisibility() == View.VISIBLE) {
			timeView.wheelLayout.setVisibility(View.GONE);
		} else {
			timeView.listener.cancel();
		}
	}
}
