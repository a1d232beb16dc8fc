/*
 * Confirm handler with two steps: while the wheels are showing, a click saves the wheels' current
 * item indexes as the hour and minute of a new TimePoint and hides the wheels; otherwise it
 * reports sure() to the listener.
 */
package com.obdania.genebook.view;

import android.view.View;

import java.util.Collections;

/**
 * 确定
 */
class NotifyTimeSaveListener implements View.OnClickListener {

	final NotifyTimeView timeView;

	NotifyTimeSaveListener(NotifyTimeView timeView) {
		this.timeView = timeView;
	}

	@Override
	public void onClick(View v) {
		if (timeView.wheelLayout.getVisibility() == View.VISIBLE) {
			// 保存
			TimePoint timePoint = new TimePoint(timeView);
			timePoint.setHour(timeView.hourWheel.getCurrentItem());
			timePoint.setMinute(timeView.minuteWheel.getCurrentItem());
			// Equality is by hour and minute, so picking a time already listed only closes the
			// wheels; a new time is sorted in before the list is redrawn.
			if (!timeView.times.contains(timePoint)) {
				timeView.times.add(timePoint);
				Collections.sort(timeView.times);
				timeView.refreshTimes();
			}
			timeView.wheelLayout.setVisibility(View.GONE);
		} else {
			timeView.listener.sure();
		}
	}
}
