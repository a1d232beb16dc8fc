/*
 * Dialog button listener that closes the route page by calling removeActivity on the owning
 * activity, whichever button index was pressed.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

/**
 * 对话框点击事件监听器，退出页面点击响应事件监听器
 */
class ActivityExitClickListener implements DialogInterface.OnClickListener {
	final GeneBookSportRouteActivity activity;

	ActivityExitClickListener(GeneBookSportRouteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//退出页面
		activity.removeActivity();
	}
}
