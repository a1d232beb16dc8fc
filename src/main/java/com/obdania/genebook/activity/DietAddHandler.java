/*
 * Receives the save outcome that SaveMealThread posts and first clears the saving flag and the
 * progress dialog. It then acts on arg1: 1 closes the screen with RESULT_OK and broadcasts
 * "index.data.change", and 2 shows the photo limit toast with the count from arg2.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** 保存膳食信息用到的处理器 */
	class DietAddHandler extends Handler {
		final GeneBookDietAddActivity activity;
		
		DietAddHandler(GeneBookDietAddActivity dietAddActivity) {
			activity = dietAddActivity;
		}
		@Override
		public void handleMessage(Message msg) {
			activity.saving = false;
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			// Any other arg1, such as the 0 sent for a null or empty reply, only resets the flag
			// and the dialog, so the screen stays open.
			if (msg.arg1 == 1) {
				activity.setResult(Activity.RESULT_OK);
				activity.removeActivity();
				activity.sendBroadcast(new Intent("index.data.change"));
			} else if (msg.arg1 == 2) {
				Toast.makeText(activity, "每个餐类图片上传不能超过5张, 你已经上传了" + msg.arg2+"张", Toast.LENGTH_LONG).show();
			}
		}
	}
