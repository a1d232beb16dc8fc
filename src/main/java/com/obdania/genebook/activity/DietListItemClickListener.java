/*
 * Handles taps on diet list rows using the DietListViewHolder in each row's tag. Header rows open
 * food selection for that meal, and food rows open the food's detail screen.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obdania.genebook.pojo.MealRecords;

/** 食谱项单击响应监听器 */
	class DietListItemClickListener implements AdapterView.OnItemClickListener {
		final GeneBookDietActivity activity;

		DietListItemClickListener(GeneBookDietActivity dietActivity) {
			activity = dietActivity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			DietListViewHolder holder = (DietListViewHolder) view.getTag();
			// A null itemId marks a header row. The meal type comes from the row's "tag" and the
			// date from the activity's selectedDate, and the result comes back with request code
			// 1.
			if (holder.getItemId() == null) {
				Intent intent = new Intent(activity,
						GeneBookDietSelectFoodActivity.class);
				Bundle bundle = new Bundle();
				MealRecords mr = (MealRecords) activity.dietItems.get(position)
						.get("mealRecords");
				// An empty mealId is sent when the row has no meal record or the record has no
				// details; otherwise the record's id is passed on.
				if (mr == null || mr.getMealDetaiList() == null
						|| mr.getMealDetaiList().size() < 1){
					intent.putExtra("mealId", "");
				}else{
					intent.putExtra("mealId", mr.getId());
				}
				
				intent.putExtra("type", activity.dietItems.get(position).get(
						"tag").toString());
				intent.putExtra("date", activity.selectedDate);
				intent.putExtras(bundle);
				activity.startActivityForResult(intent, 1);
			}
			// Only food rows carry a foodId, so for any row at most one of the two branches runs.
			if (holder.getFoodId() != null) {
				Intent intent = new Intent();
				intent.setClass(activity, GeneBookDietFoodDetailActivity.class);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.putExtra("foodId", holder.getFoodId());
				activity.startActivity(intent);
			}
		}
	}
