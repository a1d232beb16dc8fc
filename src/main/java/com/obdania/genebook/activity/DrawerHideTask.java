/*
 * Runnable that calls openLeftMenu(2000) only while the sliding menu's content view is scrolled
 * away from 0.
 */
package com.obdania.genebook.activity;

class DrawerHideTask implements Runnable {
	final GeneBookDatabrowserActivity activity;

	DrawerHideTask(GeneBookDatabrowserActivity i) {
		activity = i;
	}

	@Override
	public void run() {
		if (activity.slidingMenu.contentView.getScrollX() != 0) {
			activity.slidingMenu.openLeftMenu(2000);
		}
	}

}
