/*
 * Runs when an alarm fires. It removes the head of the shared AlarmService.alarmTimes list. If
 * times remain, it re-arms AlarmService.alarmManager for the new head using
 * AlarmService.alarmPendingIntent; otherwise it broadcasts index.naozhong.change. It then plays a
 * ringtone and shows a dialog whose button and key listeners receive this activity.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.service.AlarmService;

import java.io.IOException;

public class GeneBookAddAlarmAlertActivity extends Activity {

	public MediaPlayer player = null;
	public int maxRepeats = 3;
	public static int alarmRequestCode = 1;
	private AlertDialog alertDialog;

	private float textSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		player = MediaPlayer.create(this, R.raw.phonering);

		textSize = getResources().getDimension(R.dimen.firstTextSize);
		// 取出AlarmManager
		AlarmService.alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// 开始新的提醒
		// 删除当前闹钟列表中的第一个闹钟时间
		if (AlarmService.alarmTimes.size() > 0) {
			// The first entry is treated as the alarm that just fired, so the next one moves to
			// index 0.
			AlarmService.alarmTimes.remove(0);
		}
		if (AlarmService.alarmTimes != null && AlarmService.alarmTimes.size() != 0) {
			// RTC_WAKEUP fires at that wall-clock millisecond and wakes the device if it is
			// asleep.
			AlarmService.alarmManager.set(AlarmManager.RTC_WAKEUP, AlarmService.alarmTimes.get(0), AlarmService.alarmPendingIntent);
		} else {
			// 发送广播
			sendBroadcast(new Intent("index.naozhong.change"));
		}

		try {
			if (player != null) {
				// MediaPlayer.create returns an already prepared player; stop() followed by
				// prepare() returns it to the prepared state before start().
				player.stop();
			}
			player.prepare();
			player.setOnCompletionListener(new AlarmPlaybackCompletionListener(this));
			player.start();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		alertDialog = new AlertDialog.Builder(GeneBookAddAlarmAlertActivity.this,R.style.dialog).setIcon(R.drawable.clock).setTitle(getString(R.string.xiaoteshi))
				.setMessage(getString(R.string.gaichiyaole))
				.setPositiveButton(getString(R.string.wozhidaole), new AlarmAlertDismissListener(this))
				.setOnKeyListener(new AlarmKeyListener(this)).create();

		((AppContext)getApplication()).setDialogTextSize(alertDialog, textSize);
		alertDialog.show();
		// Taps outside the dialog do not close it; only the button or the key listener can.
		alertDialog.setCanceledOnTouchOutside(false);
	}
	

}
