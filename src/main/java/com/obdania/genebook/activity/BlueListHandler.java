/*
 * Applies messages from background work on the thread whose Looper it was built on. Every message
 * first ends the list's pull-to-refresh state, then msg.what picks the action: 1 is the device
 * list load result, 2 to 4 rotate pointer views, 5 and 6 clear per-user cached chart strings and
 * schedule follow-up runnables, and 7 removes the entry at activity.counter.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obdania.genebook.service2.BaseService;

class BlueListHandler extends Handler {
	final GeneBookMyBlueDeviceList activity;

	BlueListHandler(GeneBookMyBlueDeviceList activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		activity.deviceListView.onRefreshComplete();
		if (msg.what == 1) {
			activity.ready = true;
			// arg1=1 marks a successful fetch. A null or empty list shows the add-device hint and
			// returns before setScanning(true), so scanning starts only with at least one device.
			if (msg.arg1 == 1) {
				if ((activity.devices == null) || (activity.devices.size() == 0)) {
					activity.titleText.setText("请首先添加设备，HMS将主动搜索连接");
					return;
				}
				activity.updateModeButtonVisibility();
				activity.deviceAdapter.notifyDataSetChanged();
				activity.setScanning(true);
				return;
			}
			activity.titleText.setText("更新设备列表失败（下拉刷新），请检查网络");
			return;
		}
		if (msg.what == 2) {
			// arg1 is a rotation in degrees. For example, arg1=90 turns the weight and systolic
			// pointers a quarter turn and leaves the diastolic pointer alone.
			activity.weightPoint.setRotation(msg.arg1);
			activity.systolicPoint.setRotation(msg.arg1);
			return;
		}
		if (msg.what == 3) {
			activity.diastolicPoint.setRotation(msg.arg1);
			return;
		}
		if (msg.what == 4) {
			activity.weightPoint.setRotation(msg.arg1);
			activity.systolicPoint.setRotation(msg.arg1);
			activity.diastolicPoint.setRotation(msg.arg1);
			return;
		}
		if (msg.what == 5) {
			// The prefs file is named after the current username plus "cacheData", so only this
			// user's cache is touched. Chart and date are overwritten with empty strings rather
			// than removed.
			SharedPreferences settings = activity.getSharedPreferences(
					BaseService.getCurrentUsername() + "cacheData",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor localEditor = settings.edit();
			localEditor.putString("bloodPressureChart", "");
			localEditor.putString("bloodPressureChartDate", "");
			localEditor.commit();
			Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
			Handler localHandler = activity.handler;
			Runnable local = new DismissProgressRunnable(this);
			// Both runnables go on the activity's handler: the dialog close at 4000 ms comes
			// before SocketCloseRunner at 8000 ms.
			localHandler.postDelayed(local, 4000);
			activity.handler.postDelayed(new SocketCloseRunner(this), 8000);
			return;
		}
		if (msg.what == 6) {
			SharedPreferences settings = activity.getSharedPreferences(
					BaseService.getCurrentUsername() + "cacheData",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor localEditor = settings.edit();
			localEditor.putString("weightChart", "");
			localEditor.putString("weightChartDate", "");
			localEditor.putString("fatChart", "");
			localEditor.putString("fatChartDate", "");
			localEditor.commit();
			Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
			Handler localHandler = activity.handler;
			Runnable local = new DismissDialogTask(this);
			localHandler.postDelayed(local, 4000);
			activity.handler.postDelayed(new CloseDeviceTask(this), 8000);
			return;
		}
		if (msg.what == 7) {
			activity.devices.remove(activity.counter);
			activity.deviceAdapter.notifyDataSetChanged();
			Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
			return;
		}
	}
}
