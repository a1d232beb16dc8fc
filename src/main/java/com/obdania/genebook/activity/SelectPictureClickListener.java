/*
 * Passes a click on its view straight to the activity's selectPicture, with no details of the
 * clicked view.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SelectPictureClickListener implements OnClickListener {

	final LongCanPicBaseActivity activity;
	
	SelectPictureClickListener(LongCanPicBaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		this.activity.selectPicture();
	}

}
