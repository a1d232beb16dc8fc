/*
 * Adds a custom tag to a food on the server in the background. When the server reports success, it
 * records the tag text against its new id in the detail activity's groupTags.
 */
package com.obdania.genebook.activity;

import android.os.AsyncTask;

import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.service2.FoodService;

import net.sf.json.JSONObject;

class FoodMarkUpdateTask extends AsyncTask
{
	final GeneBookDietFoodDetailActivity activity;

	FoodMarkUpdateTask(GeneBookDietFoodDetailActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * params[0] is the food id and params[1] the tag text. The request JSON also carries the
	 * current customer id.
	 */
	protected JSONObject addMark(String... params)
	{
		if (!this.isCancelled())
		{
			try
			{
				JSONObject newJson = new JSONObject();
				newJson.put("foodId", params[0]);
				newJson.put("tag", params[1]);
				newJson.put("customerId", BaseService.customerIdParam.getValue().toString());

				String result = FoodService.addFoodGroupTag(newJson.toString());
				JSONObject resultJson = new JSONObject(result);
				// The tag is copied into the reply so the UI-thread step knows which text the
				// returned id belongs to.
				resultJson.put("tag", params[1]);
				return resultJson;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		return null;
	}

	protected void onMarkAdded(JSONObject markJson)
	{
		if (!this.isCancelled() && markJson != null)
		{
			String updateResult = markJson.optString("result");
			if (updateResult.equals("true"))
			{
				activity.groupTags.put(markJson.optString("tag"), markJson.optString("id"));
			}
		}
	}

	@Override
	protected Object doInBackground(Object[] params)
	{
		return this.addMark((String[])params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		this.onMarkAdded((JSONObject)result);
	}

}
