/*
 * Handles alarm-edit and date-change broadcasts for AlarmService: it rearms the alarm from stored
 * data and then announces the change.
 */
package com.obdania.genebook.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 闹钟改变广播接收器
 *
 */
class AlarmChangeReceiver
        extends BroadcastReceiver
{
	/**
	 * 引用本服务对象
	 */
	final AlarmService service;
	
	/**
	 * 构造函数
	 * 获取服务对象
	 * @param service
	 */
	AlarmChangeReceiver(AlarmService service)
	{
		this.service=service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.e("----------------onReceive start----------------",
				intent.getAction());
		// Only these two actions cause work; any other action is just logged.
		if (Intent.ACTION_EDIT.equals(intent.getAction())
				|| Intent.ACTION_DATE_CHANGED.equals(intent.getAction()))
		{
			/**
			 * 取消已设置的闹钟
			 */
			if (service.alarmManager != null)
				service.alarmManager.cancel(service.alarmPendingIntent);
			// The old alarm is cancelled first because loadAlarms arms nothing when no times
			// remain, which would otherwise leave the stale alarm set.
			service.loadAlarms();
			service.sendBroadcast(new Intent("index.naozhong.change"));
		}
	}
}
