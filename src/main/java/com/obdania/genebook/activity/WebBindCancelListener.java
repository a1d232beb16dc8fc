/*
 * Cancels the web bind screen, setting RESULT_CANCELED before removeActivity so the result is in
 * place first.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.view.View;

class WebBindCancelListener implements View.OnClickListener {
	final GeneBookAcountWebBindActivity activity;

	WebBindCancelListener(GeneBookAcountWebBindActivity i) {
		activity = i;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.removeActivity();
	}

}
