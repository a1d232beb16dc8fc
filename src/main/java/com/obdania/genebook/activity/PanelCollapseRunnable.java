/*
 * Restarts the marquee on the item name views, reaching the activity through the listener that
 * posted it.
 */
package com.obdania.genebook.activity;

class PanelCollapseRunnable implements Runnable {

	final PanelCollapseAnimationListener owner;
	
	PanelCollapseRunnable(PanelCollapseAnimationListener listener) {
		this.owner = listener;
	}
	@Override
	public void run() {
		this.owner.activity.setMarquee(this.owner.activity.itemNameViews);
	}

}
