/*
 * Binder handed out by AlarmService.onBind; package-local code calls getService to reach that
 * running service directly.
 */
package com.obdania.genebook.service;

import android.os.Binder;

public class AlarmBinder extends Binder 
{ 
	/**
	 * 引用本服务对象
	 */
	final AlarmService service;

	/**
	 * 构造函数
	 * 获取服务对象
	 * @param service
	 */
	public AlarmBinder(AlarmService service){
		this.service=service;
	}

	AlarmService getService() 
	{ 
		return service; 
	} 
}
