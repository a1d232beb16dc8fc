/*
 * Handles the choice made in the long-press 操作 dialog for one record. Position 0 (编辑) calls the
 * activity's edit method and position 1 (删除) calls delete, matching the order of the item array
 * built in ItemLongClickListener.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

import com.obdania.genebook.pojo.ChargeRecord;

/**
 * 在长按列表项后弹出的对话框中选项的点击事件
 */
class OperationDialogListener implements DialogInterface.OnClickListener {
	/** 外部类 */
	final ItemLongClickListener outerListener;
	/** 列表项 */
	private final ChargeRecord item;

	/**
	 * 构造器
	 * 
	 * @param alcl
	 *            (IN)外部长按点击事件
	 * @param itemy
	 *            (IN)列表项
	 */
	OperationDialogListener(ItemLongClickListener alcl, ChargeRecord itemy) {
		outerListener = alcl;
		item = itemy;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			outerListener.outerActivity.edit(item);
		} else if (which == 1) {
			outerListener.outerActivity.delete(item);
		}
	}
}
