/*
 * Handles the dialog's later-update button. When the offered update's lowestCode is above the
 * installed version code, declining is not allowed, so the current activity is finished.
 */
package com.obdania.genebook.util;

import android.content.DialogInterface;

import com.obdania.genebook.activity.manager.ActivityStack;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {

	final UpdateChecker updater;
	
	CancelClickListener(UpdateChecker checker) {
		this.updater = checker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (updater.updateInfo != null && updater.updateInfo.getLowestCode() > updater.currentVersionCode) {
			ActivityStack.getInstance().finishCurrentActivity();
		}
	}

}
