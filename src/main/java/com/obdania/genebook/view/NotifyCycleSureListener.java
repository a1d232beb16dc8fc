/*
 * Confirm button handler that forwards every click to sure() on the cycle view's listener, which
 * must be set first.
 */
package com.obdania.genebook.view;

import android.view.View;

//确定
class NotifyCycleSureListener implements View.OnClickListener {

	final NotifyCycleView cycleView;

	NotifyCycleSureListener(NotifyCycleView cycleView) {
		this.cycleView = cycleView;
	}

	@Override
	public void onClick(View v) {
		cycleView.listener.sure();
	}
}
