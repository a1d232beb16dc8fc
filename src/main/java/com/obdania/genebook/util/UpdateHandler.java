/*
 * Receives the numbered results of the update threads on the checker's Looper thread and turns
 * them into toasts, first dismissing any showing check dialog. Codes 0 and 2 toast only when the
 * check was started with a dialog; codes 3 and 4 always toast. For a forced update, where
 * lowestCode exceeds the installed code, codes 3 and 4 finish the current activity, and so does
 * code 2 when a dialog was used.
 */
package com.obdania.genebook.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.activity.manager.ActivityStack;

class UpdateHandler extends Handler {

	final UpdateChecker updater;

	UpdateHandler(UpdateChecker checker) {
		this.updater = checker;
	}

	@Override
	public void handleMessage(Message msg) {
		// 隐藏进度条
		if (updater.progressDialog != null && updater.progressDialog.isShowing()) {
			// Dismissed before any case runs, so the check dialog does not outlive the result.
			updater.progressDialog.dismiss();
		}
		switch (msg.what) {
		case 0: // 已是最新版本
			if (updater.progressDialog != null) {
				Toast.makeText(updater.context.getApplicationContext(),
						updater.context.getResources().getString(
								R.string.leastVersion),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 2: // 连接服务器失败
			if (updater.progressDialog != null) {
				Toast.makeText(
						updater.context.getApplicationContext(),
						updater.context.getResources().getString(
								R.string.getNewServerError),
						Toast.LENGTH_SHORT).show();
				if (updater.updateInfo != null && updater.updateInfo.getLowestCode() > updater.currentVersionCode) {
					ActivityStack.getInstance().finishCurrentActivity();
				}
			}

			break;
		case 3: // SD卡不可用
			Toast.makeText(updater.context.getApplicationContext(),
					updater.context.getResources().getString(R.string.SDcardError),
					Toast.LENGTH_SHORT).show();
			if (updater.updateInfo != null && updater.updateInfo.getLowestCode() > updater.currentVersionCode) {
				ActivityStack.getInstance().finishCurrentActivity();
			}
			break;
		case 4: // 下载失败
			Toast.makeText(
					updater.context.getApplicationContext(),
					updater.context.getResources().getString(
							R.string.downNewVersionError),
					Toast.LENGTH_SHORT).show();
			if (updater.updateInfo != null && updater.updateInfo.getLowestCode() > updater.currentVersionCode) {
				ActivityStack.getInstance().finishCurrentActivity();
			}
			break;
		// Any other code, such as 1, is ignored.
		default:
			break;

		}
	}

}
