/*
 * Handles the delete dialog's confirm click by starting a DeleteThread2 for the bound record, so
 * the request runs off the UI thread. The which argument is ignored, so any button given this
 * listener starts the delete.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

import com.obdania.genebook.pojo.ChargeRecord;

/**
 * 删除时弹出的对话框中的确定按钮点击事件
 */
class DeleteConfirmListener2 implements DialogInterface.OnClickListener {
	/** 外部类 */
	final GeneBookMetaActivity outerActivity;
	/** 列表项 */
	private final ChargeRecord item;

	/**
	 * 构造器
	 * 
	 * @param outer
	 *            (IN)外部Activity
	 * @param itemy
	 *            (IN)列表项
	 */
	DeleteConfirmListener2(GeneBookMetaActivity outer, ChargeRecord itemy) {
		outerActivity = outer;
		item = itemy;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Thread thread = new DeleteThread2(this, item);
		thread.start();
	}
}
