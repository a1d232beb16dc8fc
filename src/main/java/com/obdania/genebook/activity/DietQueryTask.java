/*
 * Loads a day's diet records off the UI thread. doInBackground passes the parameter map to
 * queryRecords, which calls the service with the customer id, the date and upDownFlag.
 * onPostExecute then hands the parsed array to the activity to render and cache. queryRecords and
 * showResult are synchronized on this task.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.service2.SoapParam;

/**
 * 异步执行查询膳食记录任务
 */
public class DietQueryTask extends AsyncTask {
	final GeneBookDietActivity activity;
	Context context;

	public DietQueryTask(GeneBookDietActivity dietActivity, Context context) {
		activity = dietActivity;
		this.context = context;
	}

	/**
	 * 在后台默默查询服务,不更新UI
	 * 
	 * @param params
	 *            Map
	 * @return result 返回的服务结果(Map格式)
	 */
	protected synchronized Map<String, Object> queryRecords(
			Map<String, Object>... params) {
		// The first params map must hold "URL", "date", "upDownFlag" and "method", since a missing
		// key throws on toString. A task already cancelled returns null without making a request.
		if (!this.isCancelled()) {
			String url = params[0].get("URL").toString();
			String date = params[0].get("date").toString();
			String upDownFlag = params[0].get("upDownFlag").toString();
			String method = params[0].get("method").toString();
			SoapParam dateParam = new SoapParam("date", date);
			SoapParam upDownFlagParam = new SoapParam("upDownFlag", upDownFlag);
			Object result = BaseService.request(
					BaseService.vipNamespace, method, url,
					BaseService.customerIdParam, dateParam, upDownFlagParam);
			// A null reply, an empty "[]" array, or text that is not a JSON array all end as null,
			// which showResult treats as no records.
			if (result != null && !"[]".equals(result.toString())) {
				JSONArray resultJson;
				try {
					resultJson = new JSONArray(result.toString());
					Map<String, Object> mResult = new HashMap<String, Object>(0);
					mResult.put("result", resultJson);
					return mResult;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * 显示查询结果，刷新UI
	 * 
	 * @param result
	 *            查询结果(Map格式)
	 */
	protected synchronized void showResult(Map<String, Object> result) {
		// With a result, the array is rendered first and its text cached after; without one, the
		// cache is set to "" before null is rendered.
		if (!this.isCancelled()) {
			if (result != null) {
				JSONArray resultJson = (JSONArray) result.get("result");
				activity.renderDiet(resultJson);
				activity.cacheDietContent(resultJson.toString());
			} else {
				activity.cacheDietContent("");
				activity.renderDiet((JSONArray) null);
			}
		}
		Log.e("QueryTask", "-----------------end---------------");
	}

	/**
	 * 输出进度信息
	 * 
	 * @param values
	 *            进度值
	 */
	protected void logProgress(Integer... values) {
		System.out.println(values);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return queryRecords((Map<String, Object>[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((Map<String, Object>) result);
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		logProgress((Integer[]) values);
	}
}
