/*
 * Dialog button listener that ignores the click, for buttons that need a listener but no action.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

/**
 * 对话框点击事件监听器，什么都不做的空事件监听器
 */
class NoOpDialogClickListener implements DialogInterface.OnClickListener {
	final GeneBookSportRouteActivity activity;

	NoOpDialogClickListener(GeneBookSportRouteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
