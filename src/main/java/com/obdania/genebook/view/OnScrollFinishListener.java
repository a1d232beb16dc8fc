/*
 * Single-method callback whose implementers supply onFinish, which takes no arguments and returns
 * nothing.
 */
package com.obdania.genebook.view;

public abstract interface OnScrollFinishListener {
	
	public abstract void onFinish();
	
}
