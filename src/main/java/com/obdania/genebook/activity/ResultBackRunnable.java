/*
 * When run, calls back on the result screen with a null argument. ResultCheckListener posts it
 * 3000 ms after the add-meal box is unchecked.
 */
package com.obdania.genebook.activity;

/**
 * 后退实现
 */
class ResultBackRunnable implements Runnable {
	
	final GeneBookHomeProductResult result;
	
	ResultBackRunnable(GeneBookHomeProductResult result) {
		this.result = result;
	}

	public void run() {
		result.back(null);
	}

}
