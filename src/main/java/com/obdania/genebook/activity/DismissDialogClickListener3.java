/*
 * Click listener that dismisses the dialog passed to its constructor, whatever view was clicked;
 * it behaves the same as CloseDialogClickListener.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 对话框点击事件监听器，简单对话框关闭事件监听器
 */
class DismissDialogClickListener3 implements View.OnClickListener {

	private final Dialog dialog;
	final GeneBookSportRouteActivity activity;

	DismissDialogClickListener3(GeneBookSportRouteActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
