/*
 * Drives a drink-water reminder through AlarmManager and a status-bar notification, with every
 * step arriving as a broadcast to this receiver. Init or boot schedules the next alarm, and the
 * alarm broadcast shows the notification and schedules the following one, so reminders chain one
 * alarm at a time. Other actions remove the notification and then start the water-entry service,
 * open the reminder screen or only collapse the status bar; one action cancels the pending alarm.
 * The schedule comes from the drink preferences: a "notify" switch, a "notifyCycle" whose part
 * after '#' lists weekdays, and "notifyTimes" as space-separated HH:mm entries.
 */
package com.obdania.genebook.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.obdania.genebook.R;
import com.obdania.genebook.activity.GeneBookDietNotifyViewActivity;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.service.AddWaterService;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;

public class NotifyBroadcastReceiver extends BroadcastReceiver {
	public static final String ACTION_DETAIL_NOTIFY = "com.genebook.action.DETAILNOTIFY";
	public static final String ACTION_DRINK_NOTIFY = "com.genebook.action.DRINKNOTIFY";
	public static final String ACTION_SHOW_DRINK_NOTIFY = "com.genebook.action.SHOWDRINKNOTIFY";
	public static final String ACTION_CANCEL_DRINK_ALARM = "com.genebook.action.CANCELDRINKALARM";
	public static final String ACTION_CANCEL_DRINK_NOTIFY = "com.genebook.action.CANCELDRINKNOTIFY";
	public static final String ACTION_INIT_DRINK_NOTIFY = "com.genebook.action.INITDRINKNOTIFY";
	
	/**
	 * Captured when the receiver is created; every helper uses it rather than the context passed
	 * to onReceive.
	 */
	private Context context = AppContext.getInstance();
	
	/**
	 * One fixed id, so each new reminder replaces the previous one and the cancel actions remove
	 * it.
	 */
	private static final int NOTIFY_ID = 1369;
	
	/**
	 * Unparseable text, including null or "", yields 0 instead of throwing; for example "08" gives
	 * 8 and "" gives 0.
	 */
	private int parseIntSafe(String ints){
		int results = 0;
		
		try{
			results = Integer.valueOf(ints);
		}catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		return results;
	}
	
	/**
	 * StatusBarManager is reached by reflection. API 16 and below use collapse(), later versions
	 * use collapsePanels(). Any failure, such as a missing method or permission, is printed and
	 * ignored.
	 */
	private void collapseStatusBar() {
		int sdkVersion=Build.VERSION.SDK_INT;
	    try {  
	        Object statusBarService = context.getSystemService("statusbar");  
	        Class<?> statusbarManager = Class  
	                .forName("android.app.StatusBarManager");  
	        if (statusBarService != null) {
	        	Method collapse;
	            // 低版本的Android 这么写可以塌下通知
	        	if (sdkVersion <= 16) {
	        		collapse = statusbarManager.getMethod("collapse");
	        	} else{
	        		collapse = statusbarManager
	        				.getMethod("collapsePanels");
	        	}
	            collapse.setAccessible(true);  
	            collapse.invoke(statusBarService);  
	        }  
	    } catch (Exception ex) {  
	    	ex.printStackTrace();  
	    }  
	}
	
	/**
	 * 发送初始化广播
	 * @param mContext
	 */
	public static void sendInitDrinkNotify(Context mContext) {
		// The explicit class targets this receiver, whose init branch schedules the first alarm.
		Intent broadcast = new Intent();
		broadcast.setAction(ACTION_INIT_DRINK_NOTIFY);
		broadcast.setClass(mContext, NotifyBroadcastReceiver.class);
		broadcast.addCategory("android.intent.category.DEFAULT");
		mContext.sendBroadcast(broadcast);
	}
	
	/**
	 * 生成一个Broadcast PendingIntent用于显示闹铃通知
	 * @return
	 */
	private PendingIntent createShowNotifyIntent() {
		Intent showProgIntent = new Intent();
		showProgIntent.setClass(context, NotifyBroadcastReceiver.class);
		showProgIntent.setAction(ACTION_SHOW_DRINK_NOTIFY);
		showProgIntent.addCategory("android.intent.category.DEFAULT");
		
		// The same action, class, category and request code 0 give a PendingIntent equal to one
		// scheduled earlier, so both cancel calls in this class find and remove it.
		PendingIntent showProgPedIntent = PendingIntent.getBroadcast(context, 0, 
				showProgIntent, 0);
		
		return showProgPedIntent;
	}
	
	/**
	 * 发送取消饮水闹铃的广播
	 * @param cx
	 */
	public static void sendCancelDrinkAlarm(Context cx) {
		Intent broadcast = new Intent();
		broadcast.setAction(ACTION_CANCEL_DRINK_ALARM);
		broadcast.setClass(cx, NotifyBroadcastReceiver.class);
		broadcast.addCategory("android.intent.category.DEFAULT");
		cx.sendBroadcast(broadcast);
	}
	
	/**
	 * 设定下一次闹铃动作
	 */
	@SuppressWarnings("deprecation")
	private void scheduleNextAlarm() {
		AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent showProgPedIntent = createShowNotifyIntent();
		
		// Cancelling first keeps at most one reminder pending, and it also clears the alarm when
		// reminders are switched off below.
		alarmMgr.cancel(showProgPedIntent);
		
		SharedPreferences sp = AppContext.getInstance().getDrinkPreferences();
		
		if (!sp.getBoolean("notify", false)) {
			return ;
		}
		
		String times = sp.getString("notifyCycle", "");
		// Only the text after the first '#' is used: it is searched for Calendar.DAY_OF_WEEK
		// digits (1 = Sunday to 7 = Saturday). For example, "…#23456" selects Monday to Friday.
		String[] splitTimes = times.split("#");
		
		Calendar now =  Calendar.getInstance();
		now.setTime(new Date());
		now.clear(Calendar.SECOND);
		
		//如果没有设置闹铃日期则返回
		if (times.equals("") || splitTimes.length < 2) {
			return ;
		}
		
		// The literal "null" is the default that marks missing times.
		times = sp.getString("notifyTimes", "null");
		if (times.equals("null")) {
			return ;
		}
		String[] zeithen = times.split(" ");
		
		boolean hasFound = false;
		String[] nextTime = new String[2];
		
		// Picks the first entry, in list order, that is later than the current minute; an entry
		// equal to the current minute counts as passed. Example: at 14:30 with "09:00 15:00",
		// 15:00 is chosen.
		for (int i = 0, len = zeithen.length; i < len; i++) {
			nextTime = zeithen[i].split(":");
			
			if (parseIntSafe(nextTime[0]) > now.get(Calendar.HOUR_OF_DAY)
					|| (parseIntSafe(nextTime[0]) == now.get(Calendar.HOUR_OF_DAY) 
					&& parseIntSafe(nextTime[1]) > now.get(Calendar.MINUTE))) {
				hasFound = true;
				break;
			}
		}
		
		// No time is left today, or today is not selected, so the first entry is used on the next
		// selected day. Example: at 22:10 with "09:00 15:00" the alarm is set for 09:00 then.
		if (!hasFound || !splitTimes[1].contains(String.valueOf(now.get(Calendar.DAY_OF_WEEK)))) {
			nextTime = zeithen[0].split(":");
			int dayCount = 0;
			// Moves forward one day at a time until a selected weekday is reached. If none appears
			// within seven days, for example with an empty day list, no alarm is set.
			do {
				now.add(Calendar.DAY_OF_MONTH, 1);
				if (++dayCount > 7) {
					return ;
				}
			} while (!splitTimes[1].contains(String.valueOf(now.get(Calendar.DAY_OF_WEEK))));
		}
		now.set(Calendar.HOUR_OF_DAY, parseIntSafe(nextTime[0]));
		now.set(Calendar.MINUTE, parseIntSafe(nextTime[1]));
		// An RTC alarm does not wake the device; it is delivered when the device next wakes.
		// Alarms are lost on reboot, which is why onReceive reschedules on boot.
		alarmMgr.set(AlarmManager.RTC, now.getTimeInMillis(), showProgPedIntent);
	}
	
	/**
	 * Returns without a notification when no login ticket is stored, but onReceive still schedules
	 * the next alarm.
	 */
	private void showDrinkNotification() {
		SharedPreferences sp = AppContext.getInstance().getLoginPreferences();
		if (sp.getString("ticket", "").equals("")) {
			//如果没有登录则不显示通知
			return ;
		}
		
		NotificationManager notifyMgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		SharedPreferences sharedPreferences = AppContext.getInstance().getDrinkPreferences();
		boolean notifySong = sharedPreferences.getBoolean("notifySong", false);
		
		NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context);
		notifyBuilder.setTicker(context.getString(R.string.d_notifyTicker))
			.setAutoCancel(true)
			.setContentText(getNotifyTip())
			.setContentTitle(context.getString(R.string.d_notifyContentTitle))
			.setSmallIcon(R.drawable.logo_notify);
		
		// Vibration is always on; the "notifySong" setting adds the default sound.
		if (notifySong) {
			notifyBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
		}else{
			notifyBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
		}
		
		Intent detailIntent = new Intent();
		detailIntent.setClass(context, GeneBookDietNotifyViewActivity.class);
		detailIntent.addCategory("android.intent.category.DEFAULT");
		detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		// Tapping opens the reminder screen, and setAutoCancel removes the notification at the
		// same time.
		PendingIntent detailIntentPending = PendingIntent.getActivity(context, 0, 
				detailIntent, 0);
		
		notifyBuilder.setContentIntent(detailIntentPending);
		
		notifyMgr.notify(NOTIFY_ID, notifyBuilder.getNotification());
	}
	
	/**
	 * Finds which "HH:mm~HH:mm" range in d_nofityTimes contains the current minute and returns the
	 * tip at the same index in d_notifyTips. Each range excludes its start and includes its end.
	 * With no match the index runs past the end and the first tip is used. Example: with ranges
	 * "06:00~09:00" and "09:00~12:00", 09:00 gives tip 0, 09:30 gives tip 1 and 13:00 falls back
	 * to tip 0.
	 */
	private String getNotifyTip() {
		Calendar now = Calendar.getInstance();
		now.setTime(new Date());
		now.clear(Calendar.SECOND);
		
		Calendar tmStart = Calendar.getInstance();
		tmStart.setTime(new Date());
		tmStart.clear(Calendar.SECOND);
		
		Calendar tmEnd = Calendar.getInstance();
		tmEnd.setTime(new Date());
		tmEnd.clear(Calendar.SECOND);
		
		String[] dvalues = context.getResources().getStringArray(R.array.d_nofityTimes);
		String[] dTips = context.getResources().getStringArray(R.array.d_notifyTips);
		
		int index = 0;
		
		for (String valueItem : dvalues) {
			String dtime = valueItem.split("~")[0];
			String[] dtimes = dtime.split(":");
			
			tmStart.set(Calendar.HOUR_OF_DAY, parseIntSafe(dtimes[0]));
			tmStart.set(Calendar.MINUTE, parseIntSafe(dtimes[1]));
			
			dtime = valueItem.split("~")[1];
			dtimes = dtime.split(":");
			
			tmEnd.set(Calendar.HOUR_OF_DAY, parseIntSafe(dtimes[0]));
			tmEnd.set(Calendar.MINUTE, parseIntSafe(dtimes[1]));
			
			if (now.getTimeInMillis() > tmStart.getTimeInMillis()
					&& now.getTimeInMillis() <= tmEnd.getTimeInMillis()) {
				break;
			}
			
			index = index + 1;
		}
		
		return (index < dTips.length) ? dTips[index] : dTips[0];
		
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Boot is handled like init because alarms set earlier do not survive a reboot.
		if (intent.getAction().equals(ACTION_INIT_DRINK_NOTIFY)
				|| intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			//设置下一次通知
			scheduleNextAlarm();
		}else if (intent.getAction().equals(ACTION_SHOW_DRINK_NOTIFY)) {
			//显示通知消息
			showDrinkNotification();
			
			//设置下一次闹铃
			scheduleNextAlarm();
		}else if (intent.getAction().equals(ACTION_CANCEL_DRINK_NOTIFY)) {
			//取消通知
			NotificationManager notifyMgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Removes the reminder and then closes the expanded status bar, so the panel closes
			// after a notification action is tapped.
			notifyMgr.cancel(NOTIFY_ID);
			
			collapseStatusBar();
		}else if (intent.getAction().equals(ACTION_DRINK_NOTIFY)) {
			NotificationManager notifyMgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			notifyMgr.cancel(NOTIFY_ID);
			
			//关闭通知后，启动饮水量录入Service
			Intent addIntent = new Intent();
			addIntent.setClass(context, AddWaterService.class);
			
			// The notification is already cancelled at this point, so the service runs without it.
			context.startService(addIntent);
			
			collapseStatusBar();
		}else if (intent.getAction().equals(ACTION_DETAIL_NOTIFY)) {
			NotificationManager notifyMgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			notifyMgr.cancel(NOTIFY_ID);
			
			//运行饮水弹窗窗口
			Intent detailIntent = new Intent();
			detailIntent.setClass(context, GeneBookDietNotifyViewActivity.class);
			detailIntent.addCategory("android.intent.category.DEFAULT");
			detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			context.startActivity(detailIntent);
			
			collapseStatusBar();
		}else if (intent.getAction().equals(ACTION_CANCEL_DRINK_ALARM)) {
			// Rebuilds the same PendingIntent as scheduleNextAlarm, so this cancels the pending
			// reminder alarm.
			AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			PendingIntent showProgPedIntent = createShowNotifyIntent();
			
			alarmMgr.cancel(showProgPedIntent);
		}
	}

}
