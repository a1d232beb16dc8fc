package com.obdania.genebook.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 运动中屏幕点亮时，打开滑动解锁的锁屏页面，防止误触运动界面
 */
class ScreenOnReceiver extends BroadcastReceiver {
	final GeneBookSportRunActivity activity;

	ScreenOnReceiver(GeneBookSportRunActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Registered for ACTION_SCREEN_ON only; a run screen that is closing shows no lock screen.
		if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()) && !activity.isFinishing()) {
			// Starting from the activity, not the receiver's context, avoids the
			// FLAG_ACTIVITY_NEW_TASK that a non-activity context would require.
			activity.startActivity(new Intent(activity, GenebookScreenLockActivity.class));
		}
	}
}
