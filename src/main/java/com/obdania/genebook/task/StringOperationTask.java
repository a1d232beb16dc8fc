/*
 * Updates one record on a background thread and hands the service's returned string to onMessage.
 * The first argument map's Integer "OPERATE" code picks the service and "obj" holds the record
 * cast to its pojo type; unmatched codes return "". Several codes reuse the save methods
 * SaveRecordTask calls for their 02 counterparts, so the task chosen decides whether the string
 * arrives at onMessage or onError.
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

public class StringOperationTask<T> extends AsyncTask {
	ResultCallback<T> callback;
	
	public StringOperationTask(ResultCallback<T> callback) {
		this.callback = callback;
	}

	/**
	 * 在后台 进行操作
	 *
	 */
	protected synchronized String executeStringOperation(Map<String, Object>... params) {
		String result = "";
		// Requires an Integer under "OPERATE" in the first map; without it this line throws before
		// the switch.
		Log.e("OPERATE", params[0].get("OPERATE").toString());
		
		switch ((Integer) params[0].get("OPERATE")) {
			case OperateCodes.OPERATE_104:  //血糖 修改
				result = VipBloodSugarService.saveOrUpdate((VipBloodSugar) params[0].get("obj"));
				break;
			case OperateCodes.OPERATE_204:  //血氧 修改
				result = VipOxygenService.addOrUpdateOxygen((VipOxygen) params[0].get("obj"));
				break;
			case OperateCodes.OPERATE_304:  //脂肪 修改
				// Fat and lipids are the only kinds with a separate update method; the other
				// service calls here are the ones used for saving.
				result = VipFatService.update((VipFat) params[0].get("obj"));
				break;
			case OperateCodes.OPERATE_404:  //体重 修改
				result = VipWeightService.addOrUpdateWeight((VipWeight) params[0].get("obj"));
				break;
			case OperateCodes.OPERATE_504:  //运动
				result = "";
				break;
			case OperateCodes.OPERATE_604:  //血压
				result = VipBloodpressureService.addOrUpdateBloodpressure((VipBloodpressure) params[0].get("obj"));
				break;
			case OperateCodes.OPERATE_704:  //血脂
				result = LipidsService.updateLipids((Lipids) params[0].get("obj"));
				break;
			case OperateCodes.OPERATE_804:  // 饮食
				result = FoodService.addUpdate((Diet) params[0].get("obj"));
				break;
			case OperateCodes.OPERATE_1004:  //完善基本信息
				// Sends a ReportSymptom to the same method as code 1002 in SaveRecordTask.
				result = SymptomService.addOrUpdateSymptom((ReportSymptom) params[0].get("obj"));
				break;
		}
		return result;
	}
	
	protected synchronized void deliverString(String result) {

		// Runs from onPostExecute on the main thread; a null callback from the constructor fails
		// only here.
		callback.onMessage(result);
		
	}
	
	protected void reportProgress(Integer... values) {
	
		System.out.println(values);
	
	}
	
	/**
	 * 下面方法继承自AsyncTask
	 */
	@Override
	protected Object doInBackground(Object... params) {
		// ArrayStoreException is thrown if any argument is not a Map, since the copy targets
		// Map[].
		return executeStringOperation((Map<String, Object>[]) java.util.Arrays.copyOf(params, params.length, Map[].class));
	}
	
	@Override
	protected void onPostExecute(Object result) {
		deliverString((String) result);
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		reportProgress((Integer[]) values);
	}
}
