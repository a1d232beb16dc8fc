/*
 * Cancel listener for a dialog on the route page: cancelling only dismisses the dialog, and the
 * stored activity is not read here.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

/**
 * 对话框取消事件监听器，关闭对话框
 */
class ActivityCancelListener implements DialogInterface.OnCancelListener {
	final GeneBookSportRouteActivity activity;

	ActivityCancelListener(GeneBookSportRouteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
