/*
 * Fetches food detail for params[0] through FoodService and parses it into a JSONObject off the UI
 * thread. On the UI thread it then shows and checks the add-meal box, stores the JSON in foodJson
 * and recalculates calories.
 */
package com.obdania.genebook.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obdania.genebook.service2.FoodService;

import net.sf.json.JSONObject;

/**
 * 异步任务
 */
class JsonParseTask extends AsyncTask<String, Integer, JSONObject> {

	final GeneBookHomeProductResult result;

	
	JsonParseTask(GeneBookHomeProductResult result) {
		this.result = result;
	}
	
	
	protected JSONObject parseInBackground(String... params) {
		// 后台任务
		if (!isCancelled()) {
			// Any exception, including a failed parse or a missing params[0], is printed and
			// yields null. A null result makes showResult do nothing.
			try {
				JSONObject result = new JSONObject(FoodService.getFoodDetail(params[0]));
				return result;
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Skipped when the task was cancelled or parsing failed, so the result screen keeps its
	 * earlier state.
	 */
	protected void showResult(JSONObject json) {
		// 更新ui操作
		if (!isCancelled() && json != null) {
			//显示计数
			result.addMealCheck.setVisibility(View.VISIBLE);
			result.addMealCheck.setChecked(true);

			result.foodJson = json;
			
			result.updateCalories();
		}
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		return parseInBackground(params);
	}

	@Override
	protected void onPostExecute(JSONObject jsonObject) {
		// 更新ui操作
		showResult(jsonObject);
	}

}
