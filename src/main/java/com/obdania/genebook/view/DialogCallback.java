package com.obdania.genebook.view;

/**
 * Callback for the cancel and OK buttons of the notify cycle and notify time views.
 */
public interface DialogCallback {
	public void cancel();

	public void sure();
}
