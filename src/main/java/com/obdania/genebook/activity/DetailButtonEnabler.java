/*
 * Re-enables the stored view when run. The detail reference is kept but not read here.
 */
package com.obdania.genebook.activity;

import android.view.View;

/**
 * 线程实现
 */
class DetailButtonEnabler implements Runnable {

	private final View view;
	final GeneBookHomeProductDetail detail;
	
	DetailButtonEnabler(GeneBookHomeProductDetail detail,View view) {
		this.detail = detail;
		this.view = view;
	}

	public void run() {
		view.setEnabled(true);
	}
}
