package com.obdania.genebook.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdania.genebook.activity.GeneBookAddAlarmAlertActivity;

/**
 * 闹钟广播接收器：AlarmService设定的闹钟时间到达时，打开闹钟提醒页面
 */
public class CallAlarm extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The alert page rings, shows the dialog and schedules the next alarm time.
		Intent alertIntent = new Intent(context, GeneBookAddAlarmAlertActivity.class);
		// A receiver's Context is not an activity, so starting an activity from here needs
		// FLAG_ACTIVITY_NEW_TASK.
		alertIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(alertIntent);
	}
}
