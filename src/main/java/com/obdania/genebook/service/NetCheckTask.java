/*
 * Polls on its own thread every 30 seconds while NetService reports no network, refreshing the
 * shared foreground and network flags each round and sending message code 0 to the error handler
 * while the app is in the foreground.
 */
package com.obdania.genebook.service;

import android.os.Message;

/**
 * 检测网络连接是否可用的任务
 * 此任务保证只有检测到有网络连接时才会结束检测循环
 *
 */
class NetCheckTask implements Runnable
{
	/**
	 * 引用本接收器对象
	 */
	final NetChangeReceiver receiver;
	
	/**
	 * 构造函数
	 * 获取待服务的接收器对象
	 * @param receiver
	 */
	NetCheckTask(NetChangeReceiver receiver)
	{
		this.receiver = receiver;
	}
	
	public void run()
	{
		// The static flag is shared, so one thread finding a connection also ends the loop of any
		// other NetCheckTask at its next check.
		while(!this.receiver.service.networkAvailable)
		{
			/**
			 * 获取程序是否在前台、网络是否可用
			 */
			NetService.appInForeground = NetService.isAppInForeground(
					this.receiver.service);
			NetService.networkAvailable = 
					this.receiver.service.isNetworkConnected();
			if(!NetService.networkAvailable)
			{
				/**
				 * 如果网络不可用，程序在前台，通过handler显示网络不可用消息
				 */
				if(NetService.appInForeground)
				{
					Message msg = this.receiver.service.errorHandler.obtainMessage();
					msg.what=0;
					this.receiver.service.errorHandler.sendMessage(msg);
				}
			}
			else
			{
				/**
				 * 网络恢复，结束网络不可用线程
				 */
				break;
			}
			try
			{
				/**
				 * 线程等待
				 */
				Thread.sleep(30000);
			}
			catch (InterruptedException e)
			{
				// An interrupt only ends the current wait; the loop continues.
				e.printStackTrace();
			}
		}
	}
	
}
