/*
 * Handles the update-now button by starting the download through UpdateChecker.downloadApk,
 * passing the file size string from updateInfo.
 */
package com.obdania.genebook.util;

import android.content.DialogInterface;
import android.util.Log;

class UpdateClickListener implements android.content.DialogInterface.OnClickListener {

	final UpdateChecker updater;
	
	UpdateClickListener(UpdateChecker checker) {
		this.updater = checker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Log.i(updater.tag, "下载apk,更新");
		updater.downloadApk(updater.updateInfo.getFileSize());
	}

}
