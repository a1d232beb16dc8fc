/*
 * Shows the network-error toast on the thread that owns this handler when NetCheckTask sends
 * message code 0; every other code is ignored.
 */
package com.obdania.genebook.service;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obdania.genebook.R;

/**
 * 来自线程的消息的处理Handler
 *
 */
class NetErrorHandler 
extends Handler
{
	/**
	 * 引用本服务对象
	 */
	final NetService service;

	/**
	 * 构造函数
	 * 获取服务对象
	 * @param service
	 */
	NetErrorHandler(NetService service){
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) 
	{
		switch(msg.what)
		{
		/**
		 * 网络连接不可用
		 */
		case 0:
			// The application context is used, so no activity is needed to show the toast.
			Toast.makeText(this.service.getApplicationContext(), 
					this.service.getString(R.string.netErrors), 
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
