/*
 * Re-enables the stored view when run. The scan reference is kept but not read here.
 */
package com.obdania.genebook.activity;

import android.view.View;

/**
 * 扫描按钮事件
 */
class ScanButtonEnabler implements Runnable {

	final GeneBookHomeProductScan scan;
	
	private final View view;

	ScanButtonEnabler(GeneBookHomeProductScan scan,View view) {
		this.scan = scan;
		this.view = view;
	}

	public void run() {
		view.setEnabled(true);
	}
}
