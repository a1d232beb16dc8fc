/*
 * On a long press of a list row, builds and shows an 操作 dialog with two choices, 编辑 and 删除. An
 * OperationDialogListener for the pressed record handles the choice.
 */
package com.obdania.genebook.activity;

import android.app.AlertDialog;
import android.view.View;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.ChargeRecord;

/**
 * 列表项的长按事件
 */
class ItemLongClickListener implements View.OnLongClickListener {
	/** 外部类 */
	final GeneBookMetaActivity outerActivity;
	/** 数据列表项 */
	private final ChargeRecord item;

	/**
	 * 构造器
	 * 
	 * @param outer
	 *            (IN)外部Activity
	 * @param itemy
	 *            (IN)数据列表项
	 */
	ItemLongClickListener(GeneBookMetaActivity outer, ChargeRecord itemy) {
		outerActivity = outer;
		item = itemy;
	}

	@Override
	public boolean onLongClick(View v) {
		// The dialog is stored in deleteDialog, so a second long press replaces the reference with
		// a new dialog.
		outerActivity.deleteDialog = new AlertDialog.Builder(outerActivity,
				R.style.dialog).setTitle("操作")
				.setItems(new String[] { "编辑", "删除" },
						new OperationDialogListener(this, item)).create();
		((AppContext) outerActivity.getApplication()).setDialogTextSize(
				outerActivity.deleteDialog, outerActivity.firstTextSize);
		outerActivity.deleteDialog.show();
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
