/*
 * Background worker for the download step. It fetches the APK while progress shows in the given
 * dialog, waits one second, hands the file to UpdateChecker.installApk, then dismisses the dialog.
 */
package com.obdania.genebook.util;

import android.app.ProgressDialog;
import android.os.Message;
import android.util.Log;

import java.io.File;

class DownloadThread extends Thread {
	final UpdateChecker updater;
	private final String fileSize;
	private final ProgressDialog progressDialog;

	DownloadThread(UpdateChecker checker, ProgressDialog progressDialog, String fileSize) {
		this.updater = checker;
		this.progressDialog = progressDialog;
		this.fileSize = fileSize;
	}

	@Override
	public void run() {
		try {
			Log.e("TAG", updater.updateInfo.toString());
			File file = ApkDownloader.downloadApk(updater.updateInfo.getUrl(),
					progressDialog, fileSize);
			sleep(1000);
			updater.installApk(file);
			progressDialog.dismiss();
		} catch (Exception e) {
			// Any failure, including an interrupted sleep, posts code 4 so UpdateHandler shows the
			// download error.
			Message message = new Message();
			message.what = 4;
			updater.handler.sendMessage(message);
			progressDialog.dismiss();
			e.printStackTrace();
		}
	}

}
