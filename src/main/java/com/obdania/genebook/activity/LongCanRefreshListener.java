/*
 * When the scroll finish callback fires, rebuilds the screen by calling initViews on the shared
 * activity.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.view.OnScrollFinishListener;

class LongCanRefreshListener implements OnScrollFinishListener {

	final LongCanBaseActivity activity;
	
	LongCanRefreshListener(LongCanBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		this.activity.initViews();
	}

}
