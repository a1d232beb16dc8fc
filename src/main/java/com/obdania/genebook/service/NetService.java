/*
 * Watches connectivity and language-change broadcasts through NetChangeReceiver, which is
 * registered in onCreate and removed in onDestroy. A connectivity change starts a NetCheckTask
 * thread that polls isNetworkConnected and isAppInForeground and stores the results in the static
 * networkAvailable and appInForeground flags. While the app is in the foreground and offline, that
 * thread posts to errorHandler, which shows a toast. The errorHandler is created during
 * construction, so its toasts run on the thread that built the service, not on the polling thread.
 */
package com.obdania.genebook.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.obdania.genebook.util.PreferenceInitializer;

import java.util.List;

/**
 * 网络状态检测服务
 *
 */
public class NetService extends Service
{
	
    /**
     * 提示信息标签
     */
	private static final String TAG = "NetService";
    
    /**
     * 标识当前是否有网络连接
     */
	public static Boolean networkAvailable = false;
    
    /**
     * 标识当前程序是否在前台运行
     */
    public static Boolean appInForeground = true;

	/**
	 * 当前使用语言
	 */
	public String language = "";
    
    /**
     * 定义Handler，处理来自不同线程的异常处理消息
     */
    Handler errorHandler = new NetErrorHandler(this);
    
    /**
     * 注册广播接收器，用来接收网络状态改变消息
     */
    public BroadcastReceiver netChangeReceiver = new NetChangeReceiver(this);

    public NetService()
    {
    }
    
    /**
     * 判断应用程序是否运行于前台
     * @param context    上下文对象
     * @return    true    是
     *             false    否
     */
    public static boolean isAppInForeground(Context context)
    {
    		// Reports true when this package's process has foreground importance. An empty
    		// or null process list counts as background.
    		ActivityManager manager = (ActivityManager) context.getSystemService(
    				Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<ActivityManager.RunningAppProcessInfo> processes =
				manager.getRunningAppProcesses();
        if (processes == null || processes.isEmpty())
            return false;
        else
        {
            for (ActivityManager.RunningAppProcessInfo info : processes)
            {
                // A process counts only when its name equals the package name, and the first such
                // process decides the result.
                if (packageName.equals(info.processName))
                {
                    return info.importance
                            == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
            return false;
        }
    }

    /**
     * 检测网络连接是否可用，仅对移动网络和Wifi起作用
     * @return    true    可用
     *             false    不可用
     */
    public boolean isNetworkConnected()
    {
        // Connected means the mobile network or the Wi-Fi network reports connected; other network
        // types are not checked.
        try
        {
            ConnectivityManager mgr = (ConnectivityManager) getSystemService(
					Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileNetInfo = mgr.getNetworkInfo(
					ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = mgr.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI);
            if (!mobileNetInfo.isConnected() && !wifiNetInfo.isConnected())
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        catch (Exception e)
        {
            // Any exception, for example a null NetworkInfo on a device that lacks one of the two
            // types, is reported as connected, so the poll loop stops instead of warning.
            return true;
        }
    }

    /**
     * 在发送startService之后就会由android framework系统调用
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
        // Asks the system to recreate the service after killing it; onCreate then registers the
        // receiver again.
        return START_STICKY;
    }

    /**
     * 初始化登录配置项
     * 注册广播接收器
     */
    @Override
    public void onCreate()
    {
		PreferenceInitializer.initPreferences(this,
				getSharedPreferences("login", MODE_PRIVATE));
        
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("language.change");
        // Both actions go to the same receiver, which tells them apart by the action string.
        registerReceiver(netChangeReceiver, filter);
        
        super.onCreate();
    }
    
    /**
     * Service停止时调用
     */
    @Override
    public void onDestroy()
    {
        Log.i(TAG, "onDestroy");
        unregisterReceiver(netChangeReceiver);
        this.stopSelf();
        super.onDestroy();
    }

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null refuses binding, so the service is used only through startService.
		return null;
	}
	
}
