/*
 * Cancel button handler that forwards every click to cancel() on the cycle view's listener, which
 * must be set first.
 */
package com.obdania.genebook.view;

import android.view.View;

//取消
class NotifyCycleCancelListener implements View.OnClickListener {

	final NotifyCycleView cycleView;

	NotifyCycleCancelListener(NotifyCycleView cycleView) {
		this.cycleView = cycleView;
	}

	@Override
	public void onClick(View v) {
		cycleView.listener.cancel();
	}
}
