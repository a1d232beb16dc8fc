/*
 * Removes one reminder time: the clicked view's tag must equal an entry in times, which is
 * dropped, then the row leaves the container and the scroll height is recomputed.
 */
package com.obdania.genebook.view;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * 移除时间点
 */
class NotifyTimeRemoveListener implements View.OnClickListener {

	final NotifyTimeView timeView;
	private final RelativeLayout row;

	NotifyTimeRemoveListener(NotifyTimeView timeView, RelativeLayout row) {
		this.timeView = timeView;
		this.row = row;
	}

	@Override
	public void onClick(View v) {
		timeView.times.remove(v.getTag());
		timeView.timesContainer.removeView(row);
		timeView.adjustScrollHeight();
	}
}
