/*
 * Day button handler that toggles one day in the cycle view's selectedDays collection, keyed by
 * the integer parsed from the clicked view's tag, and swaps the bottom drawable to match.
 */
package com.obdania.genebook.view;

import android.view.View;
import android.widget.TextView;

import com.obdania.genebook.R;

//“周”点击事件
class NotifyCycleDayClickListener implements View.OnClickListener {

	final NotifyCycleView cycleView;
	TextView dayView;

	NotifyCycleDayClickListener(NotifyCycleView cycleView) {
		this.cycleView = cycleView;
	}

	@Override
	public void onClick(View v) {
		dayView = (TextView) v;
		// The tag must parse as an integer, otherwise Integer.valueOf throws
		// NumberFormatException.
		int i = Integer.valueOf(dayView.getTag().toString());
		if (cycleView.selectedDays.contains(i)) {
			// 取消选中
			cycleView.selectedDays.remove((Integer) i);
			dayView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.diet_notify_day_nomal);
		} else {
			// 选中
			cycleView.selectedDays.add(i);
			dayView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.diet_time_day_selected);
		}
	}
}
