/*
 * Re-enables the stored view when run. The detail reference is kept but not read here.
 */
package com.obdania.genebook.activity;

import android.view.View;

/**
 * 按钮点击
 */
class DetailPayButtonEnabler implements Runnable {

	final GeneBookHomeProductDetail detail;
	
	private final View view;

	DetailPayButtonEnabler(GeneBookHomeProductDetail detail,View view) {
		this.detail = detail;
		this.view = view;
	}

	public void run() {
		view.setEnabled(true);
	}
}
