/*
 * Posted by RecordView.initViews; opens the left menu with argument 2000 when the content view is
 * horizontally scrolled.
 */
package com.obdania.genebook.view;

class ScrollHintTask implements Runnable {
	final RecordView recordView;

	ScrollHintTask(RecordView recordView) {
		this.recordView = recordView;
	}

	@Override
	public void run() {
		if(recordView.slidingMenu.contentView.getScrollX() != 0){
			recordView.slidingMenu.openLeftMenu(2000);
		}
	}
}
