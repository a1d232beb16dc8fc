/*
 * Fetches food detail JSON in the background and shows it on the scan-food screen. doInBackground
 * passes its string arguments to loadNutritionJson, which builds one detail object per food id.
 * onPostExecute then hands that array to showNutrition on the main thread. showNutrition stores
 * the first item as the activity's foodInfo and reads the CALORIES values of the other two items.
 */
package com.obdania.genebook.activity;

import android.os.AsyncTask;

import com.obdania.genebook.service2.FoodService;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

class NutritionLoadTask extends AsyncTask {
	final GeneBookScanFoodActivity activity;

	NutritionLoadTask(GeneBookScanFoodActivity genebookscanfoodactivity) {
		super();
		activity = genebookscanfoodactivity;
	}

	protected JSONArray loadNutritionJson(String... args) {
		if (!isCancelled()) {
			try {
				JSONArray jsonarray = new JSONArray();
				jsonarray.put(new JSONObject(FoodService.getFoodDetail(args[0])));
				// The second and third ids are fetched only when both are non-null, so the array
				// holds either 1 or 3 objects. Any exception during fetching or parsing, including
				// fewer than three arguments, makes the method return null.
				if ((args[1] != null) && (args[2] != null)) {
					JSONObject jsonobject = new JSONObject(
							FoodService.getFoodDetail(args[1]));
					JSONObject jsonobject1 = new JSONObject(
							FoodService.getFoodDetail(args[2]));
					jsonarray.put(jsonobject);
					jsonarray.put(jsonobject1);
				}
				return jsonarray;
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
		return null;
	}

	protected void showNutrition(JSONArray jsonarray) {
		if (!isCancelled()) {
			if (jsonarray != null) {
				try {
					activity.foodInfo = jsonarray.getJSONObject(0);
					// Items 1 and 2 supply riseCalories and noodleCalories, and optInt gives 0
					// when CALORIES is missing. With a 1-item array, getJSONObject(1) throws and
					// the exception is caught: foodInfo is set, but the calories and the display
					// are not updated.
					activity.riseCalories = jsonarray.getJSONObject(1).optInt(
							"CALORIES");
					activity.noodleCalories = jsonarray.getJSONObject(2)
							.optInt("CALORIES");
					activity.showFoodInfo(activity.foodInfo);
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		}
	}

	protected Object doInBackground(Object... params) {
		return loadNutritionJson((String[]) params);
	}

	protected void onPostExecute(Object result) {
		showNutrition((JSONArray) result);
	}
}
