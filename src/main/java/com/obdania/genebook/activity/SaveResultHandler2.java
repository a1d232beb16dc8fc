/*
 * Handles remark save results. Only messages with arg1 = 2 are handled: arg2 = 1 calls
 * updateRecordMark and shows 保存成功, while any other arg2 shows 保存失败.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 保存结果处理
 */
class SaveResultHandler2 extends Handler {
	/** 外部类 */
	final GeneBookMetaActivity outerActivity;

	/**
	 * 构造器
	 *
	 * @param activity (IN)外部类
	 */
	SaveResultHandler2(GeneBookMetaActivity activity) {
		outerActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.arg1 == 2) {
			if (msg.arg2 == 1) {
				outerActivity.updateRecordMark();
				Toast.makeText(outerActivity, "保存成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(outerActivity, "保存失败", Toast.LENGTH_SHORT).show();
			}

		}
	}
}
