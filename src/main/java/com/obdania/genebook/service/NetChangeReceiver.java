/*
 * Handles broadcasts for NetService: a language change stores the new language, and any other
 * action marks the network as down and starts a polling thread.
 */
package com.obdania.genebook.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收网络状态改变消息的广播接收器
 */
class NetChangeReceiver
        extends BroadcastReceiver
{
	/**
	 * 引用本服务对象
	 */
	final NetService service;
    /**
     * 构造函数
     * @param service    主服务对象
     */
    NetChangeReceiver(NetService service)
    {
    		this.service=service;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
    		if(intent.getAction().equals("language.change"))
    		{
    			this.service.language=intent.getExtras().getString("language");
    		}
    		else
    		{
    		    /**
    		     * 标识当前网络不可用
    		     */
    			this.service.networkAvailable = false;
    			// The flag is cleared first so that NetCheckTask keeps looping until it confirms a
    			// connection.
    			new Thread(new NetCheckTask(this)).start();
    		}
    }
}
