/*
 * Builds one add-water request from the notification cup setting and sends it to the server
 * through FoodService.addMealWater. A failed send is only printed and is not retried.
 */
package com.obdania.genebook.service;

import android.content.SharedPreferences;

import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.service2.FoodService;

import net.sf.json.JSONObject;

/**
 * 向服务器上传添加饮用水的任务
 * 此任务保证只会向服务器添加一杯水
 *
 */
class WaterUploadTask implements Runnable
{
	
	/**
	 * 引用本服务对象
	 */
	final AddWaterService service;
	
	/**
	 * 引用共享配置项对象
	 */
	private final SharedPreferences preferences;
	
	
	/**
	 * 构造函数
	 * 获取服务对象
	 * @param service1
	 * @param preferences
	 */
	WaterUploadTask(
			AddWaterService service1, 
			SharedPreferences preferences)
	{
		this.service = service1;
		this.preferences = preferences;
	}
	
	public void run()
	{
		/**
		 * 如果没有指定杯子，默认添加中杯
		 */
		int cupSize = this.preferences.getInt("notifyCup", 2);
		/**
		 * 从配置项获取水杯容量
		 */
		int waterAmount;
		// Cup code 1 reads smallCup (default 100), code 3 reads bigCup (default 500), and any
		// other code, including the default 2, reads middleCup (default 300). For example,
		// notifyCup 3 with no bigCup saved sends 500.
		if(cupSize == 1)
		{
			waterAmount = this.preferences.getInt("smallCup", 100);
		}
		else if(cupSize == 3)
		{
			waterAmount = this.preferences.getInt("bigCup", 500);
		}
		else
		{
			waterAmount = this.preferences.getInt("middleCup", 300);
		}
		JSONObject params = new JSONObject();
		params.put("cupSize", Integer.valueOf(cupSize));
		params.put("waterAmount", Integer.valueOf(waterAmount));
		params.put("customerId", BaseService.customerIdParam.getValue());
		try
		{
			FoodService.addMealWater(params.toString());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
}
