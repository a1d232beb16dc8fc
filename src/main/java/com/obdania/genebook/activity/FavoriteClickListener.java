/*
 * Toggles a food's favourite flag from its list row. It updates the star icon and records the
 * change in the storage activity's pending addFoodIds and deleteFoodIds lists.
 */
package com.obdania.genebook.activity;

import android.view.View;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.FoodInfo;

class FavoriteClickListener implements View.OnClickListener
{
	final FoodStorageAdapter adapter;

	private final FoodInfo food;

	private final ViewHolder2 holder;

	FavoriteClickListener(FoodStorageAdapter adapter, FoodInfo food, ViewHolder2 holder)
	{
		this.adapter = adapter;
		this.food = food;
		this.holder = holder;
	}

	@Override
	public void onClick(View v)
	{
		// Pending add/delete lists cancel each other out when toggled back
		if (food.isFav())
		{
			food.setFav(false);
			holder.favIcon.setImageResource(R.drawable.fav_null);
			if (adapter.activity.addFoodIds.contains(food.getFoodId()))
			{
				adapter.activity.addFoodIds.remove(food.getFoodId());
			}
			else
			{
				adapter.activity.deleteFoodIds.add(food.getFoodId());
			}
		}
		else
		{
			holder.favIcon.setImageResource(R.drawable.fav_full);
			food.setFav(true);
			// Example: a food loaded as a favourite and tapped off goes into deleteFoodIds.
			// Tapping it on again takes it out of that list, so neither list then holds it.
			if (adapter.activity.deleteFoodIds.contains(food.getFoodId()))
			{
				adapter.activity.deleteFoodIds.remove(food.getFoodId());
			}
			else
			{
				adapter.activity.addFoodIds.add(food.getFoodId());
			}
		}
	}

}
