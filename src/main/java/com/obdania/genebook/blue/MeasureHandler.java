/*
 * Handles the manager's messages: codes 2, 3 and 4 rotate dial pointers to arg1 degrees, and code
 * 5 comes from SaveDataThread after a reading is stored. After a save it reloads the activity
 * data, shows a toast and queues two follow-ups: closing the dialog after 4 s and refreshing the
 * service after 8 s.
 */
package com.obdania.genebook.blue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obdania.genebook.service2.BaseService;

class MeasureHandler extends Handler {
	final BluetoothMeasureManager outer;

	MeasureHandler(BluetoothMeasureManager outerInstance) {
		outer = outerInstance;
	}

	@Override
	public void handleMessage(Message message) {
		// Code 2 rotates the first two pointers, 3 the third and 4 all three; the pointer views
		// exist only after showDialog has run.
		if (message.what == 2) {
			outer.firstPointer.setRotation(message.arg1);
			outer.secondPointer.setRotation(message.arg1);
		} else if (message.what == 3) {
			outer.thirdPointer.setRotation(message.arg1);
		} else if (message.what == 4) {
			outer.firstPointer.setRotation(message.arg1);
			outer.secondPointer.setRotation(message.arg1);
			outer.thirdPointer.setRotation(message.arg1);
		} else if (message.what == 5) {
			outer.activity.loadCurrentData();
			// For deviceNames.get(1), the fat chart entries are blanked in the preferences file
			// named by the current username followed by "cacheData".
			if (outer.deviceInfo.getName().equals(BluetoothLeService.deviceNames.get(1))) {// 保存成功清除该用户以前的缓存数据
				SharedPreferences sharedPreferences = outer.activity
						.getSharedPreferences(
								(new StringBuilder(
										String.valueOf(BaseService
												.getCurrentUsername())))
										.append("cacheData").toString(),
								Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("fatChart", "");
				editor.putString("fatChartDate", "");
				editor.commit();
			}
			Toast.makeText(outer.activity, "保存成功", Toast.LENGTH_SHORT).show();
			outer.handler.postDelayed(new DismissDialogRunnable(this), 4000);// 4秒后关闭对话框
			outer.handler.postDelayed(new ReconnectRunnable(this), 8000);
		}
	}
}
