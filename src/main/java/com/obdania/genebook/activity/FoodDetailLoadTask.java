/*
 * Loads one food's detail JSON by id in the background. On success it stores the JSON in the
 * detail activity, binds it to the views and caches its text.
 */
package com.obdania.genebook.activity;

import android.os.AsyncTask;

import com.obdania.genebook.service2.FoodService;

import net.sf.json.JSONObject;

class FoodDetailLoadTask extends AsyncTask
{
	final GeneBookDietFoodDetailActivity activity;

	FoodDetailLoadTask(GeneBookDietFoodDetailActivity activity)
	{
		this.activity = activity;
	}

	protected JSONObject loadDetail(String... params)
	{
		if (!this.isCancelled())
		{
			try
			{
				// A failure is printed and returns null, which leaves the activity's current data
				// and views untouched.
				JSONObject foodJson = new JSONObject(FoodService.getFoodDetail(params[0]));
				return foodJson;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		return null;
	}

	protected void onDetailLoaded(JSONObject foodJson)
	{
		if (!this.isCancelled() && foodJson != null)
		{
			activity.foodJson = foodJson;
			activity.bindFoodData(activity.foodJson);
			activity.cacheFood(activity.foodJson.toString());
		}
	}

	@Override
	protected Object doInBackground(Object[] params)
	{
		return this.loadDetail((String[])params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		this.onDetailLoaded((JSONObject)result);
	}

}
