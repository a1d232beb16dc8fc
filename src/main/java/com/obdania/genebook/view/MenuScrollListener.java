/*
 * When the sliding menu opens, swaps the switcher arrow image according to whether the content
 * view's horizontal scroll is 0; closing changes nothing.
 */
package com.obdania.genebook.view;

import com.obdania.genebook.R;
import com.obdania.genebook.sildingmenu.view.MenuListener;

class MenuScrollListener implements MenuListener {
	final RecordView recordView;

	MenuScrollListener(RecordView recordView) {
		this.recordView = recordView;
	}

	@Override
	public void onOpen() {
		boolean expr = recordView.slidingMenu.contentView.getScrollX() == 0;
		if (expr) {
			recordView.switcherIcon.setImageResource(R.drawable.right_arrow_unable);
		} else {
			recordView.switcherIcon.setImageResource(R.drawable.left_arrow_unable);
		}
	}

	@Override
	public void onClose() {

	}
}
