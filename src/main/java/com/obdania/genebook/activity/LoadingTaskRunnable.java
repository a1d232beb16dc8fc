/*
 * Starts the operation the loading screen was opened for, chosen by activity.action: 0 logs in, 1
 * runs the sending thread, 2 saves using the intent extras, and 3 does third-party login. Each
 * sets its matching status text first, and other values do nothing.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.R;

class LoadingTaskRunnable implements Runnable {

	final GeneBookLoadingActivity activity;

	LoadingTaskRunnable(GeneBookLoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		switch (activity.action) {
		case 0:
			activity.statusText.setText(activity.getResources().getString(R.string.logining));
			activity.login();
			break;
		case 1:
			activity.statusText.setText(activity.getResources().getString(R.string.sending));
			activity.startLoadingThread();
			break;
		case 2:
			activity.statusText.setText(activity.getResources().getString(R.string.saving));
			activity.startBackgroundTask(activity.getIntent().getExtras());
			break;
			//第三方登陆时
		case 3:
			activity.statusText.setText(activity.getResources().getString(R.string.logining));
			activity.thirdLogin();
			break;
		default:
			break;
		}
	}

}
