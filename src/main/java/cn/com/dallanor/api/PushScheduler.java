package cn.com.dallanor.api;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import cn.com.dallanor.util.PushService;

/**
 * Starts the weather warning push: PushService runs now and then every hour, until it cancels its
 * alarm when there is no network.
 */
public class PushScheduler {

    private static final long PUSH_INTERVAL = AlarmManager.INTERVAL_HOUR;

    public static void schedulePush(Context context) {
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Same request code and intent as PushService.cancelAlarm, so that call cancels this one.
        PendingIntent pi = PendingIntent.getService(context, 0, new Intent(context, PushService.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        alarm.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(),
                PUSH_INTERVAL, pi);
    }
}
