/*
 * Fetches one page of foods matching a search string from the food web service and appends them to
 * the storage activity's list. The background step turns each JSON entry into a FoodInfo and
 * stores any alias in aliasMap. The UI step updates the adapter, the paging state, the failure
 * flag and the loading footer. It reads and advances the activity's page and clears its loading
 * flag once the page has been handled.
 */
package com.obdania.genebook.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.FoodInfo;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.service2.SoapParam;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;

class FoodSearchTask extends AsyncTask
{
	final GeneBookDietFoodStorageActivity activity;

	FoodSearchTask(GeneBookDietFoodStorageActivity activity)
	{
		this.activity = activity;
	}

	protected List<FoodInfo> searchFoods(String... params)
	{
		if (!this.isCancelled())
		{
			SoapParam rowStartParam = new SoapParam("rowStart", activity.page);
			SoapParam rowSizeParam = new SoapParam("rowSize", activity.pageSize);
			SoapParam searchParam = new SoapParam("searchStr", params[0]);
			StringBuilder foodsUrl = new StringBuilder();
			foodsUrl.append(BaseService.serverBaseUrl);
			foodsUrl.append("/services/foodservice?wsdl");
			Object foodsObj = BaseService.request(BaseService.vipNamespace, "getFoodDataListByRow", foodsUrl.toString(), BaseService.customerIdParam,
					rowStartParam, rowSizeParam, searchParam);
			// A null reply, or cancellation after the call, makes the whole search yield null.
			if (!this.isCancelled() && foodsObj != null)
			{
				JSONArray foodArray = new JSONArray(foodsObj.toString());
				List<FoodInfo> loadedFoods = new ArrayList<FoodInfo>();
				for (int i = 0; i < foodArray.length(); i++)
				{
					FoodInfo info = new FoodInfo();
					info.setFoodId(foodArray.getJSONObject(i).getString("id"));
					info.setFoodName(foodArray.getJSONObject(i).getString("name"));
					info.setFoodImage(foodArray.getJSONObject(i).getString("imgIcon"));
					
					String favId = foodArray.getJSONObject(i).getString("favoriteFlag");
                    
					String remarkName = foodArray.getJSONObject(i).getString("remarkName");
					if(remarkName!=null&&!remarkName.equals("null")&&!remarkName.equals("")){
						activity.aliasMap.put(info.getFoodId(), remarkName);
					}
					
					// Only the text "null" or "0" in favoriteFlag means not a favourite; any other
					// value marks the food as one.
					if ("null".equals(favId) || "0".equals(favId))
					{
						info.setFav(false);
					}
					else
					{
						info.setFav(true);
					}
					
					int unittype = foodArray.getJSONObject(i).optInt("unitType");
					String unit=foodArray.getJSONObject(i).optString("unit");
					String calories=foodArray.getJSONObject(i).getString("calories");
					
					// Example: calories " 52 ", no unit and unitType 1 give 52 followed by the
					// kcal text, "/100" and the d_g text. unitType 2 uses the d_c_ml text instead.
					if(unit==null||unit.length()==0||unit.equals("null")){
						unit="100";
					}
					
					if(unittype==2){
						info.setFoodInfo(calories.trim()+activity.getString(R.string.kcal)+"/"+unit+activity.getString(R.string.d_c_ml));
					}else{
						info.setFoodInfo(calories.trim()+activity.getString(R.string.kcal)+"/"+unit+activity.getString(R.string.d_g));
					}
					String marks = foodArray.getJSONObject(i).getString("nutritionTag");
					if (!marks.equals("null") && !marks.equals(""))
					{
						info.setMarks(marks);
					}

					loadedFoods.add(info);
				}
				return loadedFoods;
			}
		}
		return null;
	}

	protected void onFoodsLoaded(List<FoodInfo> foods)
	{
		if (!this.isCancelled())
		{
			if (foods != null && foods.size() > 0)
			{
				activity.foods.addAll(foods);
				activity.adapter.notifyDataSetChanged();
				// A short page ends paging. With pageSize 20, a page of 20 results keeps hasMore
				// true and advances page, while a page of 15 sets it false.
				if (foods.size() < activity.pageSize)
				{
					activity.hasMore = false;
				}
				else
				{
					activity.hasMore = true;
					activity.page += activity.pageSize + 1;
				}
			}
			else if (foods == null)
			{
				// A null result records the failure in searchParams. An empty page shows a toast
				// only when nothing has been loaded at all.
				activity.searchParams.put("searchResult", "faild");
			}
			else if (foods != null && activity.foods.size() == 0)
			{
				Toast.makeText(activity, activity.getString(R.string.d_searchFaild), Toast.LENGTH_SHORT).show();
			}
			// The footer and loading flag are reset on every outcome that is not cancelled,
			// failures included.
			activity.footerView.setVisibility(View.GONE);
			activity.loading = false;
		}
	}

	@Override
	protected Object doInBackground(Object[] params)
	{
		return this.searchFoods((String[])params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		this.onFoodsLoaded((List<FoodInfo>)result);
	}

}
