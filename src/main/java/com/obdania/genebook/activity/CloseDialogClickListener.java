/*
 * View click listener that dismisses the dialog given at construction; the clicked view and the
 * stored activity play no part.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 对话框关闭事件监听器，简单对话框关闭事件监听器
 */
class CloseDialogClickListener implements View.OnClickListener {

	private final Dialog dialog;
	final GeneBookSportRouteActivity activity;

	CloseDialogClickListener(GeneBookSportRouteActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
