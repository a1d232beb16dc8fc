/*
 * Opens the food detail screen for the tapped row of the storage list, passing the food id and its
 * favourite state as the string true or false.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FoodItemClickListener implements AdapterView.OnItemClickListener
{
	final GeneBookDietFoodStorageActivity activity;

	FoodItemClickListener(GeneBookDietFoodStorageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,View v, int position, long id)
	{
		Intent foodIntent = new Intent();
		foodIntent.setClass(activity,GeneBookDietFoodDetailActivity.class);
		foodIntent.addCategory(Intent.CATEGORY_DEFAULT);
		foodIntent.putExtra("foodId", activity.foods.get(position).getFoodId());
		foodIntent.putExtra("favor", String.valueOf(activity.foods.get(position).isFav()));
		// Request code 1 identifies this request in the result delivered back to the storage
		// activity.
		activity.startActivityForResult(foodIntent, 1);
	}

}
