/*
 * Reads the current user's saved alarms from a per-user SharedPreferences file, turns them into
 * trigger times and arms AlarmManager for the earliest one, which broadcasts to CallAlarm.
 * onCreate must open the preferences and build the PendingIntent before calling loadAlarms, since
 * loadAlarms uses both. AlarmChangeReceiver, registered afterwards, calls loadAlarms again on
 * alarm edits and date changes. The manager, intents and time list are static, so the receiver and
 * other code share one copy.
 */
package com.obdania.genebook.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.obdania.genebook.pojo.MyAlarmPjo;
import com.obdania.genebook.receiver.CallAlarm;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.util.AlarmTimes;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.util.DateTimeUtil;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.kobjects.base64.Base64;

public class AlarmService extends Service{

	/**
     * 提示信息标签
     */
	private static final String TAG = "AlarmService";
	private IBinder binder = new AlarmBinder(this);
    /**
     * alarmManager
     */
    public static AlarmManager alarmManager;

    /**
     * alarmIntent
     */
    public static Intent alarmIntent;

    /**
     * pendingIntent
     */
    public static PendingIntent alarmPendingIntent;

    /**
     * 闹钟时间集合
     */
    public static List<Long> alarmTimes;
    
    /**
     * Set in onCreate from BaseService; it names the preferences file that holds this user's
     * alarms.
     */
    public static String username;
    
    /**
     * 注册广播接收器用来接收由于闹钟修改或者系统日期变化导致的广播
     */
    public BroadcastReceiver alarmChangeReceiver = new AlarmChangeReceiver(this);
    
    SharedPreferences loginPrefs;
    
    SharedPreferences alarmPrefs;
    
    public AlarmService(){}

    
    /**
     * 加载本地闹钟数据，并设置最近的一次闹钟
     */
    public void loadAlarms()
    {
        // Every entry must be a Base64 string of a Java-serialized MyAlarmPjo; a value of another
        // type, or any failure below, jumps to the catch and skips the remaining entries and the
        // scheduling.
        Map localAlarms = alarmPrefs.getAll();
        // Rebuilt on each call, so times from an earlier load do not linger.
        alarmTimes = new ArrayList<Long>();
        try
        {
            for (Iterator<Map.Entry> iter = localAlarms.entrySet()
                    .iterator(); iter.hasNext();)
            {
                Map.Entry entry = iter.next();
                byte[] buf = Base64.decode((String) entry.getValue());
                ByteArrayInputStream bais = new ByteArrayInputStream(buf);
                ObjectInputStream oin = new ObjectInputStream(bais);
                MyAlarmPjo alarm = (MyAlarmPjo) oin.readObject();
                
                Date startAlarmDateTime = DateTimeUtil.parseDate(alarm.getAlarmStartDate());
				Date endAlarmDateTime = DateTimeUtil.parseDate(alarm.getAlarmEndDate());
				Date oneDayBefore = DateUtil.addDaysWithTime(-1, " 23:59:59");
				Date today = DateUtil.addDaysWithTime(0, " 23:59:59");
				// Each map holds one time of day as text under the key alarm_edit; a missing key
				// throws and ends the load.
				List<Map<String,Object>> alarmTimeEdit = alarm.getAlarmTimeList();
				// If the alarm starts today, its times are built from the start date. Otherwise
				// they are built from the start date too (the first time after now, so a past
				// start gives today's or tomorrow's, a later start that day's), but only while the
				// end date is after yesterday's last second.
				if(startAlarmDateTime.before(today)&&startAlarmDateTime.after(oneDayBefore))
				{
					for(int i=0;i<alarmTimeEdit.size();i++)
					{
						Log.e("DateTimes",startAlarmDateTime.toString());
						alarmTimes.add(AlarmTimes.nextAlarmTime(1,
								DateUtil.formatDateDay(startAlarmDateTime), alarmTimeEdit.get(i).get("alarm_edit").toString()));
					}
				}
				else
				{
					if(endAlarmDateTime.after(oneDayBefore))
					{
						for(int i=0;i<alarmTimeEdit.size();i++)
							alarmTimes.add(AlarmTimes.nextAlarmTime(1,
									DateUtil.formatDateDay(startAlarmDateTime), alarmTimeEdit.get(i).get("alarm_edit").toString()));
					}
				}
            }
            
            // Sorted ascending before duplicates are removed, so index 0 ends up as the earliest
            // time; two alarms sharing a time collapse into one entry.
            Collections.sort(alarmTimes,new AlarmTimeComparator(this));
            removeDuplicates(alarmTimes);
            alarmManager = (AlarmManager) this
                    .getSystemService(Context.ALARM_SERVICE);
            // Entries whose value is 0 are dropped so they are not picked as the next trigger.
            for(int i=0;i<alarmTimes.size();i++)
            	if("0".equals(alarmTimes.get(i).toString()))
            		alarmTimes.remove(i);
            if (alarmTimes != null && alarmTimes.size() != 0)
            {
                // Only the earliest time is armed, as a wall-clock time that wakes the device;
                // AlarmManager replaces any alarm already set for the same PendingIntent, so
                // repeated loads leave a single pending alarm.
                alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTimes.get(0),
                        alarmPendingIntent);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Keeps the first occurrence of each element, compared by equals and hashCode, in the original
     * order, and rewrites the given list in place; for example [5, 5, 7, 5] becomes [5, 7].
     */
    public void removeDuplicates(List listWithDuplicates) {
        Set uniqueElements = new HashSet();
        List resultList = new ArrayList();
        for (Object element:listWithDuplicates) {
            if (uniqueElements.add(element)) {
                resultList.add(element);
            }
        }

        listWithDuplicates.clear();
        listWithDuplicates.addAll(resultList);
    }

	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}
	
	/**
     * 第一次创建时调用一次
     */
    @Override
    public void onCreate()
    {
        Log.e(TAG, "onCreate");
        
	    loginPrefs = getSharedPreferences("login", MODE_PRIVATE);
	    // The user name is read before the alarm file is opened because the file name depends on
	    // it.
	    username = BaseService.getCurrentUsername();
	    Log.e("username", username);
	    alarmPrefs = getSharedPreferences("GeneBookAlarmData_" + username,
	                Context.MODE_PRIVATE);
            
        alarmIntent = new Intent(this, CallAlarm.class);
        // Request code 0 and no flags; this PendingIntent must exist before loadAlarms runs,
        // because loadAlarms passes it to AlarmManager.
        alarmPendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
        this.loadAlarms();
        
        // Registered after the first load; from here on, edits and date changes reload the alarms
        // through AlarmChangeReceiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_EDIT);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        registerReceiver(alarmChangeReceiver, filter);
        
        super.onCreate();
    }

    /**
     * Service停止时调用
     */
    @Override
    public void onDestroy()
    {
        Log.i(TAG, "onDestroy");
        unregisterReceiver(alarmChangeReceiver);
        super.onDestroy();
    }

    /**
     * 每次通过Context.startService(Intent)方法启动该Service时都会被回调。
     */
    @Override
    public void onStart(Intent intent, int startId)
    {
        Log.i(TAG, "onStart");
        super.onStart(intent, startId);
    }

    /**
     * 启动Service时回调，返回START_STICKY以便被系统杀死后重新启动
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.i(TAG, "onStartCommand");
        // After the system kills the service it is recreated, and onCreate then rereads and rearms
        // the alarms.
        return START_STICKY;

    }

}
