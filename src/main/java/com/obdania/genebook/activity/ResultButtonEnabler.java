/*
 * Re-enables the stored view when run. The result reference is kept but not read here.
 */
package com.obdania.genebook.activity;

import android.view.View;

/**
 * 恢复按钮可用
 */
class ResultButtonEnabler implements Runnable {

	final GeneBookHomeProductResult result;
	
	private final View view;

	ResultButtonEnabler(GeneBookHomeProductResult result,View view) {
		this.result = result;
		this.view = view;
	}

	public void run() {
		view.setEnabled(true);
	}
}
