/*
 * Handles results that background threads post to this handler and updates the sport-activity list
 * screen. arg1 0 is a list-load result: arg2 1 hides the loading view and redraws the list, and
 * any other arg2 shows a timeout text with a retry prompt. arg1 1 is a join or favorite result
 * whose bundle carries the flags and the affected VipSportActivity.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obdania.genebook.pojo.VipSportActivity;

class ActivityHandler extends Handler {
	final GeneBookSportActivityActivity owner;
	ActivityHandler (GeneBookSportActivityActivity owner) {
		this.owner = owner;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.arg1 == 0) {
			if (msg.arg2 == 1) {
				owner.loadingView.setVisibility(View.GONE);
				owner.refreshList();
			} else {
				owner.loadingTextView.setText("数据加载超时，请检查您的网络");
				owner.refreshTextView.setVisibility(View.VISIBLE);
				owner.loadingImage.setVisibility(View.GONE);
			}
		} else if (msg.arg1 == 1 && msg.arg2 == 1) {
			Bundle data = msg.getData();
			String isJoin = data.getString("isJoin");
			String entryType = data.getString("entryType");
			VipSportActivity activity = (VipSportActivity) data.getSerializable("activity");
			// entryType "1" toggles the sign-up flag, and any other value toggles the favorite
			// flag; isJoin "1" means the state was on, so it is switched off by storing "2".
			if ("1".equals(entryType)) {
				if ("1".equals(isJoin)) {
					Toast.makeText(owner, "退出成功", 0).show();
					activity.setIsBm("2");
				} else {
					Toast.makeText(owner, "报名成功", 0).show();
					activity.setIsBm("1");
				}
			} else {
				if ("1".equals(isJoin)) {
					Toast.makeText(owner, "移除成功", 0).show();
					activity.setIsSc("2");
				} else {
					Toast.makeText(owner, "收藏成功", 0).show();
					activity.setIsSc("1");
				}
			}
			// The row icon depends on both flags, so it is recomputed after either one changes and
			// before the list redraws.
			activity.setImageId(VipSportActivity.getImage(activity.getIsBm(), activity.getIsSc()));
			owner.refreshList();
		}
    }	
}
