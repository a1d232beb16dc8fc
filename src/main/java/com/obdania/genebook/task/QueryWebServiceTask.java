/*
 * Fetches a list of string maps from BaseService.getDataAllDaysCountOfMonthList on a background
 * thread, using the "wsdl" and "date" strings of the first argument map, and delivers the list to
 * onMapListResult on the main thread.
 */
package com.obdania.genebook.task;

import android.os.AsyncTask;
import android.util.Log;

import com.obdania.genebook.service2.BaseService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QueryWebServiceTask<T> extends AsyncTask {
	ResultCallback<T> callback;
	
	public QueryWebServiceTask(ResultCallback<T> callback) {
		this.callback = callback;
	}
	
	/**
	 * 在后台 进行操作
	 *
	 */
	protected synchronized List<Map<String, String>> queryWebService(Map<String, Object>... params) {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		// A missing "wsdl" key throws here, outside the try, so it is not caught.
		Log.e("OPERATE", params[0].get("wsdl").toString());

		// Any service exception is swallowed and the empty list created above is delivered instead
		// of null.
		try{
			result  = BaseService.getDataAllDaysCountOfMonthList(
					params[0].get("wsdl").toString(), params[0].get("date").toString());
		}catch(Exception e){
		}
		
		return result;
	}
	
	protected synchronized void deliverResult(List<Map<String, String>> result) {
		System.out.println("QueryTask.onPostExecute()" + result);
		
		callback.onMapListResult(result);
	}
	
	protected void reportProgress(Integer... values) {
		System.out.println(values);
	}
	
	/**
	 * 下面方法继承自AsyncTask
	 */
	@Override
	protected Object doInBackground(Object... params) {
		return queryWebService((Map<String, Object>[]) java.util.Arrays.copyOf(params, params.length, Map[].class));
	}
	
	@Override
	protected void onPostExecute(Object result) {
		deliverResult((List<Map<String, String>>) result);
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		reportProgress((Integer[]) values);
	}
}
