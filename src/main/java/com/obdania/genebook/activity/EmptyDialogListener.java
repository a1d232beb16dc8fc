/*
 * A dialog click listener that does nothing, so the button it is attached to adds no action beyond
 * the dialog's own behaviour.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

/**
 * 空对话框的点击事件
 */
class EmptyDialogListener implements DialogInterface.OnClickListener {
	/** 外部类 */
	final GeneBookMetaActivity outerActivity;

	/**
	 * 构造器
	 *
	 * @param outer (IN)外部Activity
	 */
	EmptyDialogListener(GeneBookMetaActivity outer) {
		outerActivity = outer;
	}

	@Override
	public void onClick(DialogInterface dialogX, int which) {

	}
}
