/*
 * Deletes one health record on a background thread and reports success as a Boolean.
 * doInBackground copies the raw arguments into a Map array for executeBooleanOperation, which
 * reads only the first map: its Integer under "OPERATE" selects one service delete call, and "obj"
 * (or two meal ids) is that call's argument. onPostExecute then passes the result through
 * notifyBoolean to onBooleanResult of the callback given to the constructor.
 */
package com.obdania.genebook.task;

import android.os.AsyncTask;
import android.util.Log;

import com.obdania.genebook.service2.EcgService;
import com.obdania.genebook.service2.FoodService;
import com.obdania.genebook.service2.LipidsService;
import com.obdania.genebook.service2.VipBloodSugarService;
import com.obdania.genebook.service2.VipBloodpressureService;
import com.obdania.genebook.service2.VipFatService;
import com.obdania.genebook.service2.VipOxygenService;
import com.obdania.genebook.service2.VipSportWebService;
import com.obdania.genebook.service2.VipWeightService;

import java.util.Map;

public class BooleanOperationTask<T> extends AsyncTask {
	
	/**
	 * Receives the result; the constructor stores it without a null check, so a null callback
	 * fails only when the result is delivered.
	 */
	ResultCallback<T> callback;
	
	public BooleanOperationTask(ResultCallback<T> callback) {
		this.callback = callback;
	}

	/**
	 * 在后台 进行操作
	 *
	 */
	protected synchronized Boolean executeBooleanOperation(
			Map<String, Object>... params) {
		// Starts false, so a code with no matching case reports false instead of null.
		Boolean result = false;
		
		// The first map must hold an Integer under "OPERATE"; without it this line throws before
		// any service is called.
		Log.e("OPERATE", params[0].get("OPERATE").toString());
		
		switch ((Integer) params[0].get("OPERATE")) {
		case OperateCodes.OPERATE_103:  //显示否：血糖
			result = VipBloodSugarService.deleteBloodSugar((String) params[0].get("obj"));
			break;
		case OperateCodes.OPERATE_203:  //显示否：血氧
			result = VipOxygenService.deleteOxygen((String) params[0].get("obj"));
			break;
		case OperateCodes.OPERATE_303:  //显示否：脂肪
			result = VipFatService.deleteFat((String) params[0].get("obj"));
			break;
		case OperateCodes.OPERATE_403:  //显示否：体重
			result = VipWeightService.deleteWeight((String) params[0].get("obj"));
			break;
		case OperateCodes.OPERATE_503:  //删除：运动
			result = VipSportWebService.deleteSport((String) params[0].get("obj"));
			break;	
		case OperateCodes.OPERATE_603:  //显示否：血压
			result = VipBloodpressureService.deleteBloodpressure((String) params[0].get("obj"));
			break;
		case OperateCodes.OPERATE_703:  //显示否：血脂
			result = LipidsService.deleteLipids((String) params[0].get("obj"));
			break;
		// Food is the one case keyed by two ids, "mealDetailId" and "mealId", instead of "obj".
		case OperateCodes.OPERATE_803:  //删除：饮食
			result = FoodService.deleteDetail((String) params[0].get("mealDetailId"), 
												(String) params[0].get("mealId"));
			break;
		case OperateCodes.OPERATE_1102:  //显示否：ECG
			result = EcgService.deleteEcg((String) params[0].get("obj"));
			break;
		}
		
		return result;
	}
	
	protected synchronized void notifyBoolean(Boolean result) {
	
		callback.onBooleanResult(result);
		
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
		return executeBooleanOperation((Map<String, Object>[]) java.util.Arrays.copyOf(params, params.length, Map[].class));
	
	}
	
	@Override
	protected void onPostExecute(Object result) {
	
		// Runs on the main thread, after doInBackground has produced the Boolean from
		// executeBooleanOperation.
		notifyBoolean((Boolean) result);
	
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		reportProgress((Integer[]) values);
	}
}
