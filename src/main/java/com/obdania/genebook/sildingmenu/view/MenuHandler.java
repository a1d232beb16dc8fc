/*
 * Acts on two messages from the handler's queue: 0 sets the menu's animating flag and starts its
 * scroll thread, and 1 clears the flag and then checks scrollStatus.
 */
package com.obdania.genebook.sildingmenu.view;

import android.os.Handler;
import android.os.Message;

class MenuHandler extends Handler {
	private final SlidingMenu menu;

	MenuHandler(SlidingMenu slidingMenu) {
		this.menu = slidingMenu;
	}

	@Override
	public void handleMessage(Message m) {
		if (m.what == 0) {
			menu.animating=true;
			menu.startScrollThread();

		} else if (m.what == 1) {
			menu.animating=false;
			// TimerThread adds one to scrollStatus every 200 ms, so 0 or 1 opens the left menu and
			// a higher count only resets it to 0.
			if (menu.scrollStatus <= 1) {
				menu.openLeftMenu(500);
			} else {
				menu.scrollStatus = 0;
			}
		}
	}

}
