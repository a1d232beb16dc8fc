/*
 * Forwards a click on a list row to the activity's view method, together with the record bound to
 * that row.
 */
package com.obdania.genebook.activity;

import android.view.View;

import com.obdania.genebook.pojo.ChargeRecord;

/**
 * 列表项点击事件
 */
class ItemClickListener2 implements View.OnClickListener {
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
	ItemClickListener2(GeneBookMetaActivity outer, ChargeRecord itemy) {
		outerActivity = outer;
		item = itemy;
	}

	@Override
	public void onClick(View v) {
		outerActivity.view(item);
	}
}
