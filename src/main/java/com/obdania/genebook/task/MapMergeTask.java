/*
 * Merges two maps of string flags from BaseService into one and delivers it wrapped in a
 * single-element list. The arguments must be at least three Strings: params[0] is passed with each
 * of params[1] and params[2] to getDataCountOfMonthMap. When both maps exist, each key of the
 * second map gets the OR of the two flags; if only one exists it is used as is, and failures yield
 * null.
 */
package com.obdania.genebook.task;

import android.os.AsyncTask;

import com.obdania.genebook.service2.BaseService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MapMergeTask<T> extends AsyncTask {
	
	ResultCallback<T> callback;
	
	public MapMergeTask(ResultCallback<T> callback) {
		this.callback = callback;
	}
	
	/**
	 * 在后台 进行操作
	 *
	 */
	protected Map<String, String> mergeFlagMaps(String... params) {
		Map<String, String> result = null;
		
		try{
			Map<String, String> tempDataMapBg = BaseService.getDataCountOfMonthMap(params[1], params[0]);
			Map<String, String> tempDataMapYd = BaseService.getDataCountOfMonthMap(params[2], params[0]);
			
			if(tempDataMapBg != null && tempDataMapYd != null)
			{
				result = new HashMap<String, String>();
				Set<String> keySet = tempDataMapYd.keySet();
				Boolean bgFlag = false;
				Boolean ydFlag = false;
				
				// Keys come only from the second map, so keys found only in the first are dropped;
				// for example "true" and "false" merge to "true", and Boolean.valueOf treats any
				// text other than "true" (ignoring case) as false.
				for (String key : keySet) {
					String bgFlagStr = tempDataMapBg.get(key);
					String ydFlagStr = tempDataMapYd.get(key);
					
					if (bgFlagStr != null)
						bgFlag = Boolean.valueOf(bgFlagStr);
					if (ydFlagStr != null)
						ydFlag = Boolean.valueOf(ydFlagStr);
					
					result.put(key, String.valueOf(bgFlag | ydFlag));
				}
			}else if ((tempDataMapBg == null && tempDataMapYd == null))
				result = null;
			else if((tempDataMapBg == null && tempDataMapYd != null))
				result = tempDataMapYd;
			else if((tempDataMapBg != null && tempDataMapYd == null))
				result = tempDataMapBg;
			
		}catch(Exception e){
			// Any exception, including one from too short an argument array, results in null.
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	protected void deliverMap(Map<String, String> result) {
		if (!isCancelled()) {
			// A null or empty map is reported the same way, as onMapListResult(null).
			if (result != null && result.size() > 0) {
				List<Map<String, String>> listResult = new ArrayList<Map<String,String>>();
				listResult.add(result);
				callback.onMapListResult(listResult);
			} else {
				callback.onMapListResult(null);
			}
		}
	}
	
	protected void reportProgress(Integer... values) {
		super.onProgressUpdate(values);
	}
	
	/**
	 * 下面方法继承自AsyncTask
	 */
	@Override
	protected Object doInBackground(Object... params) {
		return mergeFlagMaps(Arrays.copyOf(params, params.length, String[].class));
	}
	
	@Override
	protected void onPostExecute(Object result) {
		deliverMap((Map<String, String>) result);
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		reportProgress((Integer[]) values);
	}
}
