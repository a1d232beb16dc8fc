/*
 * Runs one page of the food search off the main thread and feeds the rows back to the search
 * activity through its handler. doInBackground sends the SOAP request with the paging and search
 * values; an empty or null reply posts message 2 and yields null. onPostExecute turns each JSON
 * row into a FoodInfo posted as message 1, then posts message 0 to finish the page, relying on the
 * handler delivering messages in order. Failure paths in showResults clear the activity's loading
 * flag directly instead of leaving that to message 0.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.obdania.genebook.pojo.FoodInfo;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.service2.SoapParam;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 食物搜索任务
 */
public class FoodQueryTask extends AsyncTask<Map<String, Object>, Integer, Map<String, Object>> {

	Context context;
	final GeneBookDietSearchActivity activity;

	public FoodQueryTask(GeneBookDietSearchActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	protected Map<String, Object> doInBackground(Map<String, Object>... params) {
		return queryFoods(params);
	}

	/**
	 * 查询食物列表
	 * 
	 * @param params 查询参数：URL、rowStart、rowSize、method、searchStr
	 * @return 如果成功返回查询结果列表，否则返回null
	 */
	protected synchronized Map<String, Object> queryFoods(Map<String, Object>... params) {
		Log.e("QueryTask", "-----------------start---------------");
		Map<String, Object> foods = null;
		if (!isCancelled()) {
			// All five keys must be present in params[0]; a missing one makes get return null and
			// toString throw.
			String end_point_url = params[0].get("URL").toString();
			String rowStart = params[0].get("rowStart").toString();
			String rowSize = params[0].get("rowSize").toString();
			String method = params[0].get("method").toString();
			String searchStr = params[0].get("searchStr").toString();
			SoapParam rowStart_SoapParam = new SoapParam("rowStart", rowStart);
			SoapParam rowSize_SoapParam = new SoapParam("rowSize", rowSize);
			SoapParam searchStr_SoapParam = new SoapParam("searchStr", searchStr);
			Object obj = BaseService.request(BaseService.vipNamespace, method,
					end_point_url, BaseService.customerIdParam,
					rowStart_SoapParam, rowSize_SoapParam, searchStr_SoapParam);
			// A reply of null or the text "[]" counts as no results: message 2 is posted from this
			// background thread and foods stays null, so showResults only clears loading.
			if (obj == null || "[]".equals(obj.toString())) {
				Message m = activity.handler.obtainMessage();
				m.what = 2;
				activity.handler.sendMessage(m);
			} else {
				try {
					JSONArray array = new JSONArray(obj.toString());
					foods = new HashMap<String, Object>(0);
					foods.put("result", array);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return foods;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		System.out.println(values);
	}

	@Override
	protected void onPostExecute(Map<String, Object> foods) {
		showResults(foods);
	}

	protected synchronized void showResults(Map<String, Object> result) {
		if (!isCancelled()) {
			if(result != null) {
				try {
					JSONArray resultArray = (JSONArray) result.get("result");
					// Fewer rows than rowSize means this was the last page, so paging stops and
					// the footer is hidden; if rowSize were 20, a reply of 12 rows sets hasMore to
					// false.
					if(resultArray.length() < activity.rowSize) {
						activity.hasMore = false;
						activity.footerView.setVisibility(View.INVISIBLE);
					}
					for (int i = 0; i < resultArray.length(); i++) {
						String foodId = resultArray.getJSONObject(i).getString("id");
						String foodName = resultArray.getJSONObject(i).getString("name");
						String foodInfo = resultArray.getJSONObject(i).getString("calories");
						String foodImage = resultArray.getJSONObject(i).getString("imgIcon");
						String favFlag = resultArray.getJSONObject(i).getString("favoriteFlag");
						String remark = resultArray.getJSONObject(i).getString("remarkName");
						// A remark equal to the text "null" is not stored, so the row keeps
						// showing the food name.
						if (remark != null && !remark.equals("null")) {
							activity.aliasMap.put(foodId, remark);
						}
						boolean isFavorite = false;
						// Any flag other than "null" or "0" counts as a favourite, for example "1"
						// or "2".
						if(!"null".equals(favFlag) && !"0".equals(favFlag)) {
							isFavorite = true;
						}
						// 1计重食物，2计量食物
						int unitType = resultArray.getJSONObject(i).optInt("unitType");
						String unit = resultArray.getJSONObject(i).optString("unit");
						
						// Without a usable unit the calories are read as per 100 units: calories "
						// 52 " with unitType 1 give "52千卡 /100克" and a FoodInfo unit of 100.
						if(unit == null || unit.length() == 0 || unit.equals("null")) {
							unit = "100";
						}
						
						// unitType 2 is labelled per millilitres; every other value, including the
						// 0 that optInt returns when the field is missing, is labelled per grams.
						if(unitType == 2) {
							foodInfo = foodInfo.trim() + "千卡 /"+unit+"毫升";
						} else {
							foodInfo = foodInfo.trim() + "千卡 /"+unit+"克";
						}
						
						Bundle data = new Bundle();
						// Float.valueOf throws NumberFormatException for a non-numeric unit or
						// calories; it is caught below and clears loading.
						data.putSerializable("item", new FoodInfo(foodId,foodName,foodInfo,foodImage,isFavorite,unitType,Float.valueOf(unit), Float.valueOf(resultArray.getJSONObject(i).getString("calories")),""));
						Message m = activity.handler.obtainMessage();
						m.setData(data);
						m.what = 1;
						activity.handler.sendMessage(m);
					}
					// Message 0 is posted after all message 1 items, so the handler refreshes the
					// list only once the whole page has been added.
					Message m = activity.handler.obtainMessage();
					m.what = 0;
					activity.handler.sendMessage(m);
				} catch (JSONException e) {
					e.printStackTrace();
					activity.loading = false;
				} catch (NumberFormatException e) {
					e.printStackTrace();
					activity.loading = false;
				}
			}else {
				activity.loading = false;
			}
		}
		Log.e("QueryTask", "-----------------end---------------");
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		activity.loading = false;
	}

	@Override
	protected void onCancelled(Map<String, Object> result) {
		clearResults(result);
	}

	protected void clearResults(Map<String, Object> result) {
		// A task cancelled by a new search leaves the flag to the new search's task.
		if (activity.foodQueryTask == this) {
			activity.loading = false;
		}
		if (result != null) {
			result.clear();
		}
	}
}
