/*
 * Toggles the time wheels: a visible layout is hidden with GONE, and any other state, including
 * INVISIBLE, becomes VISIBLE.
 */
package com.obdania.genebook.view;

import android.view.View;

/**
 * 显示或隐藏时间选择器
 */
class NotifyTimeToggleListener implements View.OnClickListener {

	final NotifyTimeView timeView;

	NotifyTimeToggleListener(NotifyTimeView timeView) {
		this.timeView = timeView;
	}

	@Override
	public void onClick(View v) {
		if (timeView.wheelLayout.getVisibility() == View.VISIBLE) {
			timeView.wheelLayout.setVisibility(View.GONE);
		} else {
			timeView.wheelLayout.setVisibility(View.VISIBLE);
		}
	}
}
