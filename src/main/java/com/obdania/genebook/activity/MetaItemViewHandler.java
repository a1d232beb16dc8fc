/*
 * Reacts to LoadMetaThread's result codes. Code 1 (no data) shows an empty report, code 2 (data
 * loaded) calls loadData, and code 0 (request failed) shows an empty report plus a 连接超时 toast.
 * Other codes are ignored.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 报告数据的消息处理类
 */
class MetaItemViewHandler extends Handler {
	/** 外部Activity */
	final GeneBookMetaItemViewActivity outerActivity;

	/**
	 * 构造器
	 *
	 * @param activity (IN)外部类
	 */
	MetaItemViewHandler(GeneBookMetaItemViewActivity activity) {
		outerActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.arg1 == 1) {
			outerActivity.showReport(null,null);
		} else if (msg.arg1 == 2) {
			outerActivity.loadData();
		} else if (msg.arg1 == 0) {
			outerActivity.showReport(null,null);
			Toast.makeText(outerActivity, "连接超时", Toast.LENGTH_LONG).show();
		}
	}
}
