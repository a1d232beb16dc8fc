/*
 * Handles UI-thread work for the ECG report list, chosen by msg.arg1: 1 after the first monthly
 * load, 3 for a query result, 5 for a delete result. For 3 and 5, an arg2 of 0 shows a failure
 * toast; any other value passes msg.obj as text to showReports. A query result also switches the
 * current detail header to the open icon first.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class EcgListHandler extends Handler {

	final GeneBookEcgListActivity activity;

	EcgListHandler(GeneBookEcgListActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		if(msg.arg1 == 1){
			// 初次加载月心电报告列表
			activity.refreshReports();
		} else if(msg.arg1 == 3){
			if (msg.arg2 == 0) {
				Toast.makeText(activity, "查询失败", Toast.LENGTH_SHORT).show();
			} else {
				activity.detailText.setCompoundDrawables(activity.openIcon, null, null, null);
				String res = msg.obj.toString();
				activity.showReports(res);
			}
		} else if (msg.arg1 == 5) {
			// 删除
			if (msg.arg2 == 0) {
				Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
			} else {
				// 重新加载当月报告
				String res = (String) msg.obj;
				activity.showReports(res);
			}
		}
    }
}
