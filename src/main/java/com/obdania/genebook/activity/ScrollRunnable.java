package com.obdania.genebook.activity;

class ScrollRunnable implements Runnable {
	final ScrollTimerTask task;

	ScrollRunnable(ScrollTimerTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Close the menu if the content is still scrolled aside
		if (task.activity.slidingMenu.contentView.getScrollX() != 0) {
			task.activity.slidingMenu.openLeftMenu(2000);
		}
	}
}
