/*
 * Saves the edited remark of one list record off the UI thread. It copies the edit box text and
 * the record id into the activity's editedMark and editedId fields, then sends them to
 * MetaService.updateReportRemark. It then posts the outcome to the activity's uiHandler.
 */
package com.obdania.genebook.activity;

import android.os.Message;
import android.widget.EditText;

import com.obdania.genebook.pojo.ChargeRecord;
import com.obdania.genebook.service2.MetaService;

/**
 * 发送更新请求
 */
class CheckThread extends Thread {
	/** 外部类 */
	final CheckClickListener outerListener;
	/** 编辑框 */
	private final EditText text;
	/** 列表项 */
	private final ChargeRecord item;

	/**
	 * 构造器
	 * 
	 * @param clcl
	 *            (IN)外部对勾点击事件
	 * @param textu
	 *            (IN)编辑框
	 * @param itemu
	 *            (IN)列表项
	 */
	CheckThread(CheckClickListener clcl, EditText textu, ChargeRecord itemu) {
		super();
		outerListener = clcl;
		text = textu;
		item = itemu;
	}

	@Override
	public void run() {
		Message msg = new Message();
		// arg1 = 2 tags the message as a remark save, so a handler that tests arg1 must use the
		// same value.
		msg.arg1 = 2;
		outerListener.outerActivity.editedMark = text.getText().toString();
		outerListener.outerActivity.editedId = item.getId();
		String result = MetaService.updateReportRemark(
				outerListener.outerActivity.editedId,
				outerListener.outerActivity.editedMark);
		// A null result and any string other than "true" both end up as arg2 = 0, so only an exact
		// "true" counts as saved.
		if (null == result) {
			msg.arg2 = 0;
		} else if (result.equals("true")) {
			msg.arg2 = 1;
		} else {
			msg.arg2 = 0;
		}
		outerListener.outerActivity.uiHandler.sendMessage(msg);
	}
}
