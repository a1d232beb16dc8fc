/*
 * Saves one record on a background thread and passes the service's returned string to the
 * callback. executeOperation reads the first argument map: its Integer under "OPERATE" selects a
 * service and "obj" carries the record, cast to the pojo type that service expects. The string, or
 * "" for unmatched codes, goes through notifyResult to onError on the main thread, whatever its
 * content.
 */
package com.obdania.genebook.task;

import android.os.AsyncTask;
import android.util.Log;

import com.obdania.genebook.pojo.Diet;
import com.obdania.genebook.pojo.Lipids;
import com.obdania.genebook.pojo.ReportSymptom;
import com.obdania.genebook.pojo.VipBloodSugar;
import com.obdania.genebook.pojo.VipBloodpressure;
import com.obdania.genebook.pojo.VipFat;
import com.obdania.genebook.pojo.VipOxygen;
import com.obdania.genebook.pojo.VipWeight;
import com.obdania.genebook.service2.FoodService;
import com.obdania.genebook.service2.LipidsService;
import com.obdania.genebook.service2.SymptomService;
import com.obdania.genebook.service2.VipBloodSugarService;
import com.obdania.genebook.service2.VipBloodpressureService;
import com.obdania.genebook.service2.VipFatService;
import com.obdania.genebook.service2.VipOxygenService;
import com.obdania.genebook.service2.VipWeightService;

import java.util.Map;

public class SaveRecordTask<T> extends AsyncTask {
	ResultCallback<T> callback;
	
	public SaveRecordTask(ResultCallback<T> callback) {
		this.callback = callback;
	}

	/**
	 * 在后台 进行操作
	 *
	 */
	protected synchronized String  executeOperation(Map<String, Object>... params) {
		String flag = "";
		Log.e("OPERATE", params[0].get("OPERATE").toString());
		
		// Each case casts "obj" to a specific pojo; a value of another type throws
		// ClassCastException before the service runs.
		switch ((Integer) params[0].get("OPERATE")) {
			case OperateCodes.OPERATE_102:  //血糖 增加修改
				// Code 104 in StringOperationTask calls this same method; what differs is the
				// callback method, onMessage there and onError here.
				flag = VipBloodSugarService.saveOrUpdate((VipBloodSugar) params[0].get("obj"));
				break;
			case OperateCodes.OPERATE_202:  //血氧
				flag = VipOxygenService.addOrUpdateOxygen((VipOxygen) params[0].get("obj"));
				break;
			case OperateCodes.OPERATE_302:  //脂肪
				flag = VipFatService.add((VipFat) params[0].get("obj"));
				break;
			case OperateCodes.OPERATE_402:  //体重
				flag = VipWeightService.addOrUpdateWeight((VipWeight) params[0].get("obj"));
				break;
			case OperateCodes.OPERATE_502:  //运动
				flag = "";
				break;
			case OperateCodes.OPERATE_602:  //血压
				flag = VipBloodpressureService.addOrUpdateBloodpressure((VipBloodpressure) params[0].get("obj"));
				break;
			case OperateCodes.OPERATE_702:  //血脂
				flag = LipidsService.add((Lipids) params[0].get("obj"));
				break;
			case OperateCodes.OPERATE_802:  //饮食
				flag = FoodService.addUpdate((Diet) params[0].get("obj"));
				break;
			case OperateCodes.OPERATE_1002:  //健康问答
				flag = SymptomService.addOrUpdateSymptom((ReportSymptom) params[0].get("obj"));
				break;
			case OperateCodes.OPERATE_2000:	 //添加食物
				// Unlike the other cases, "obj" is converted with toString rather than cast, so
				// any non-null value is accepted; a missing one throws NullPointerException.
				flag = FoodService.add(params[0].get("obj").toString());
				break;
					
		}

		return flag;
	}
	
	protected synchronized void notifyResult(String result) {
	
		// Every result, including a successful save's, is routed to onError, so the callback must
		// read the string itself to tell success from failure.
		callback.onError(result);
		
	}
	
	protected void reportProgress(Integer... values) {
	
		System.out.println(values);
	
	}
	
	/**
	 * 下面方法继承自AsyncTask
	 */
	@Override
	protected Object doInBackground(Object... params) {
	
		// execute(Object...) of the raw AsyncTask hands an Object array; its Map items are copied
		// into a Map array.
		return executeOperation((Map<String, Object>[]) java.util.Arrays.copyOf(params, params.length, Map[].class));
	
	}
	
	@Override
	protected void onPostExecute(Object result) {
	
		notifyResult((String) result);
	
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		reportProgress((Integer[]) values);
	}
}
