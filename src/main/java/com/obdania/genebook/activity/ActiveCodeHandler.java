/*
 * Applies the results of two background requests to GeneBookHomeProductActive on the handler's
 * thread. Messages with what 1 carry the activation-code list, and messages with what 2 carry the
 * outcome of an activation attempt. On both paths an open progress dialog is dismissed first. An
 * arg1 of 1 marks a successful request, whose text sits in the bundle under "result".
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obdania.genebook.pojo.ActivationCode;

import java.util.List;

class ActiveCodeHandler extends Handler {
	final GeneBookHomeProductActive activity;

	ActiveCodeHandler(GeneBookHomeProductActive activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		// progressDialog may be null when no request has shown one, hence the check.
		if(activity.progressDialog!=null){
			activity.progressDialog.dismiss();
		}
		if (msg.what == 1) {
			if (msg.arg1 == 1) {
				activity.loadingGroup.setVisibility(View.GONE);
				String result = msg.getData().getString("result");
				// An empty JSON array is passed to showProducts as null instead of being parsed.
				if ("[]".equals(result)) {
					activity.showProducts(null);
				} else {
					List<ActivationCode> codeList = ActivationCode
							.parseList(result);
					activity.showProducts(codeList);
					// The raw result is cached under activeCode only while all three use-group
					// views are showing.
					if (activity.useGroup1View.getVisibility() == View.VISIBLE
							&& activity.useGroup2View.getVisibility() == View.VISIBLE
							&& activity.useGroup3View.getVisibility() == View.VISIBLE) {
						activity.preferences.edit()
								.putString("activeCode", result)
								.commit();
					}
					// Any parsed code sets isActive, and an empty parsed list leaves the flag as
					// it was.
					if(codeList.size()!=0){
						activity.preferences.edit()
						.putBoolean("isActive", true)
						.commit();
					}
				}
			} else {
				activity.loadingText.setText("数据加载超 时，请检查您的网络");
				activity.refreshText.setVisibility(View.VISIBLE);
				activity.loadingImage.setVisibility(View.GONE);
			}
		} else if (msg.what == 2) {
			activity.initialized = false;
			if (msg.arg1 == 1) {
				String result = msg.getData().getString("result");
				// Only a result of "1" persists isActive, returns RESULT_OK and closes the screen;
				// any other result just shows a toast, and a failed request (arg1 not 1) shows
				// nothing.
				if ("1".equals(result)) {
					activity.preferences
							.edit()
							.putBoolean("isActive", true)
							.commit();
					Toast.makeText(activity, "激活成功", Toast.LENGTH_SHORT).show();
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				} else {
					Toast.makeText(activity, "激活码已失效", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}

	}
}
