/*
 * Re-enables the stored view when run. The activity reference is kept but not read here.
 */
package com.obdania.genebook.activity;

import android.view.View;

/**
 * 按钮点击
 */
class ActiveButtonEnabler implements Runnable {

	private final View view;
	final GeneBookHomeProductActive activity;
	
	ActiveButtonEnabler(GeneBookHomeProductActive activity,View view) {
		this.activity = activity;
		this.view = view;
	}

	public void run() {
		view.setEnabled(true);
	}

}
