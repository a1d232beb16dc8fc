/*
 * Applies the outcome of the query, join and quit threads on the handler's thread, updating
 * joined, joinCount and joinMode before calling refreshView. A failure changes no counts and only
 * puts a failure text on joinButton. A failed query also clears joinMode.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class WeightGuidHandler extends Handler {

	final GenebookWeightGuidActivity activity;
	
	WeightGuidHandler(GenebookWeightGuidActivity activity) {
		this.activity = activity;
	}
	// arg1: 0 query, 1 join, 2 cancel; arg2 is 1 on success
	@Override
	public void handleMessage(Message msg) {
		// Every branch clears initialized, whatever the result, so a new request can be made.
		if (msg.arg1 == 0) {
			this.activity.initialized = false;
			if (msg.arg2 == 1) {
				this.activity.joinMode = true;
				Bundle bundleMsg = msg.getData();
				String result = bundleMsg.getString("result");
				// The query result has the form "joined;count", e.g. "true;12" gives joined true
				// and joinCount 12; a non-numeric second field makes parseInt throw.
				String[] tmp = result.split(";");
				this.activity.joined = Boolean.parseBoolean(tmp[0]);
				this.activity.joinCount = Integer.parseInt(tmp[1]);
				this.activity.refreshView();
			} else {
				this.activity.joinMode = false;
				this.activity.joinButton.setText("查询失败");
			}
		} else if (msg.arg1 == 1) {
			this.activity.initialized = false;
			if (msg.arg2 == 1) {
				this.activity.joined = true;
				Toast.makeText(this.activity, "参与成功", Toast.LENGTH_SHORT).show();
				// Join and quit change joinCount by one locally, without a new query.
				this.activity.joinCount ++;
				this.activity.refreshView();
			} else {
				this.activity.joinButton.setText("参加失败");
			}
		} else if (msg.arg1 == 2) {
			this.activity.initialized = false;
			if (msg.arg2 == 1) {
				this.activity.joined = false;
				Toast.makeText(this.activity, "取消成功", Toast.LENGTH_SHORT).show();
				this.activity.joinCount --;
				this.activity.refreshView();
			} else {
				this.activity.joinButton.setText("取消失败");
			}
		}
	}

}
