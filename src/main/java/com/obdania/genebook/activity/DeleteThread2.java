/*
 * Sends the delete request for one record on a background thread. It turns the boolean result into
 * arg2 (1 for success, 0 for failure) and posts that to the activity's loadHandler.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.pojo.ChargeRecord;
import com.obdania.genebook.service2.MetaService;

/**
 * 发送删除请求
 */
class DeleteThread2 extends Thread {
	/** 外部类 */
	final DeleteConfirmListener2 outerListener;
	/** 列表项 */
	private final ChargeRecord item;

	/**
	 * 构造器
	 * 
	 * @param dcl2
	 *            (IN)外部确定按钮点击事件
	 * @param itemy
	 *            (IN)列表项
	 */
	DeleteThread2(DeleteConfirmListener2 dcl2, ChargeRecord itemy) {
		super();
		outerListener = dcl2;
		item = itemy;
	}

	@Override
	public void run() {
		boolean result = MetaService.deleteMeta(item.getId());
		final Message m = new Message();
		if (result) {
			m.arg2 = 1;
		} else {
			m.arg2 = 0;
		}
		// Only arg2 is set here; arg1 and what stay 0, so the receiving handler must decide on
		// arg2 alone.
		outerListener.outerActivity.loadHandler.sendMessage(m);
	}
}
