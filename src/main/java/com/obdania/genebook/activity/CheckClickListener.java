package com.obdania.genebook.activity;

import android.view.View;
import android.widget.EditText;

import com.obdania.genebook.pojo.ChargeRecord;

/**
 * 点击“对勾”后的点击事件
 */
class CheckClickListener implements View.OnClickListener {
	/** 外部类 */
	final GeneBookMetaActivity outerActivity;
	/** 对勾组件 */
	private final View v;
	/** 编辑框 */
	private final EditText text;
	/** 列表项 */
	private final ChargeRecord item;

	/**
	 * 构造器
	 * 
	 * @param outer
	 *            (IN)外部Activity
	 * @param check
	 *            (IN)对勾组件
	 * @param edit
	 *            (IN)编辑框
	 * @param itemy
	 *            (IN)列表项
	 */
	CheckClickListener(GeneBookMetaActivity outer, View check, EditText edit,
			ChargeRecord itemy) {
		outerActivity = outer;
		v = check;
		text = edit;
		item = itemy;
	}

	/**
	 * The update runs on a new thread; moving focus to the check view takes it away from the edit
	 * box.
	 */
	@Override
	public void onClick(View u) {
		Thread thread = new CheckThread(this, text, item);
		thread.start();
		v.requestFocus();
	}
}
