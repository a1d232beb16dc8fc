/*
 * Loads one report record off the UI thread into the activity's reportJson and reports the outcome
 * in arg1. The values are 0 when the request failed, 1 when there is no data, and 2 when data
 * arrived, in which case it is also cached.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.service2.MetaService;

/**
 * 加载检测报告记录
 */
class LoadMetaThread extends Thread {
	/** 外部Activity */
	final GeneBookMetaItemViewActivity outerActivity;

	/**
	 * 构造器
	 * 
	 * @param activity
	 *            外部类
	 */
	LoadMetaThread(GeneBookMetaItemViewActivity activity) {
		super();
		outerActivity = activity;
	}

	@Override
	public void run() {
		Message msg = new Message();
		outerActivity.reportJson = MetaService.getMetaRecord(outerActivity.itemId);
		// The static requestFailed flag is checked before the null test, so a failed request gives
		// 0 even though reportJson is also null then.
		if (BaseService.requestFailed) {
			msg.arg1 = 0;
		} else {
			if (null == outerActivity.reportJson) {
				msg.arg1 = 1;
			} else {
				msg.arg1 = 2;
				outerActivity.savePref(outerActivity.getCacheKey(), outerActivity.reportJson);
			}
		}
		outerActivity.handler.sendMessage(msg);
	}
}
