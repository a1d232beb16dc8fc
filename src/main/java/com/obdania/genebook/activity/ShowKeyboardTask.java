/*
 * Shows the soft keyboard for the given input field when the timer fires. It asks, with no flags,
 * the input method service obtained from the input's own context.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {

	private final EditText input;
	
	final LongCanPicBaseActivity activity;
	
	ShowKeyboardTask(LongCanPicBaseActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}
	@Override
	public void run() {
		InputMethodManager inputManager = (InputMethodManager) this.input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(this.input, 0);
	}

}
