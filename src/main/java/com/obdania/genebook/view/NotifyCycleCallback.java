/*
 * Two-action callback whose implementers define what cancel and sure do; neither takes arguments
 * nor returns a value.
 */
package com.obdania.genebook.view;

public interface NotifyCycleCallback {
	public void cancel();

	public void sure();
}
