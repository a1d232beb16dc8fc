/*
 * While the menu's animating flag stays true, this thread wakes every 200 ms, adds one to
 * scrollStatus and logs the new count.
 */
package com.obdania.genebook.sildingmenu.view;

import android.util.Log;

class TimerThread extends Thread {
	
	private final SlidingMenu menu;

	TimerThread(SlidingMenu menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		while (menu.animating) {
			try {
				sleep(200);
				menu.scrollStatus++;
				Log.d("info", "timing:timer=" + menu.scrollStatus);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

};
