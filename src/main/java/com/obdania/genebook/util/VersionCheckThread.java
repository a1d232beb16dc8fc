/*
 * Runs the version query off the main thread. It calls getLatestVersion with type 1 and the
 * installed code, parses the reply and reports back. A missing reply posts code 2, and an equal or
 * lower versionCode posts code 0. A higher one is broadcast instead of posted, and this thread
 * then dismisses the progress dialog itself. Any exception, including a parse failure, also posts
 * code 2.
 */
package com.obdania.genebook.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.obdania.genebook.activity.manager.ActivityStack;
import com.obdania.genebook.pojo.UpdataInfo;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.service2.SoapParam;

import org.ksoap2.serialization.SoapObject;

class VersionCheckThread extends Thread {
	final UpdateChecker updater;
	private final Context context;
	private final ProgressDialog progressDialog;

	VersionCheckThread(UpdateChecker checker, Context context,
			ProgressDialog progressDialog) {
		this.updater = checker;
		this.context = context;
		this.progressDialog = progressDialog;
	}

	@Override
	public void run() {
		try {
			Message message = new Message();
			// The reply is cast to SoapObject, so a reply of any other type throws
			// ClassCastException and ends as code 2.
			SoapObject obj = (SoapObject) UpdateChecker.request(
					UpdateChecker.versionNamespace,
					"getLatestVersion",
					BaseService.versionWsdlUrl,
					null,
					new SoapParam("type", Integer.valueOf(1)),
					new SoapParam("code", Integer.valueOf(updater.currentVersionCode)));
			UpdataInfo updateInfo = UpdateInfoParser.parseUpdateInfo(obj,
					context);
			if (updateInfo == null) {
				Log.i(updater.tag, "连接服务器失败");
				message.what = 2;
				updater.handler.sendMessage(message);
			} else if (updateInfo.getVersionCode() > updater.currentVersionCode) {
				Log.i(updater.tag, "版本号不同 ,提示用户升级 ");
				Activity currentActivity = ActivityStack.getInstance()
						.getCurrentActivity();
				System.out.println("currentActivity = "+String.valueOf(currentActivity == null ? null : currentActivity.getClass()));
				if (currentActivity != null) {
					// The UpdataInfo travels as a Serializable extra under the key updateInfo to
					// whichever receiver registers this action.
					Intent intent = new Intent("com.obdania.genebook.recevier.version");
					Bundle bundle = new Bundle();
					bundle.putSerializable("updateInfo", updateInfo);
					intent.putExtras(bundle);
					currentActivity.sendBroadcast(intent);
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				}
			} else {
				Log.i(updater.tag, "版本号相同无需升级");
				message.what = 0;
				updater.handler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message message = new Message();
			message.what = 2;
			updater.handler.sendMessage(message);
		}
	}

}
