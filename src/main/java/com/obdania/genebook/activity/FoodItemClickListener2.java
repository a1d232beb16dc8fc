/*
 * Opens the detail screen for a tapped search result, passing its food id and whether it is
 * currently in selectedFavIds.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdania.genebook.pojo.FoodInfo;

/**
 * 查看食物详情
 */
class FoodItemClickListener2 implements AdapterView.OnItemClickListener {

	final GeneBookDietSearchActivity activity;

	FoodItemClickListener2(GeneBookDietSearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		final String foodId = ((FoodInfo) activity.foodList.get(position)).getFoodId();
		Intent intent = new Intent();
		intent.setClass(activity, GeneBookDietFoodDetailActivity.class);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.putExtra("foodId", foodId);
		// favor is sent as the string "true" or "false", not as a boolean extra.
		intent.putExtra("favor", String.valueOf(activity.selectedFavIds.contains(foodId)));
		// Request code 1 identifies this launch when the detail screen returns its result.
		activity.startActivityForResult(intent, 1);
	}
}
