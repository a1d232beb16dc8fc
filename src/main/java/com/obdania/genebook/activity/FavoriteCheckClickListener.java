/*
 * Keeps favourite state in step with the favourite box of a search row. Ticking adds the food id
 * to the activity's selectedFavIds and the food to the static favFoods list, marking it in
 * dirtyFoodIds as newly favourited. Unticking removes the food from both lists; if it was marked
 * in dirtyFoodIds it is unmarked, and if it was favourited before it is recorded in dirtyFavIds
 * instead. The result list is redrawn at the end in both cases.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.CheckBox;

import com.obdania.genebook.pojo.FoodInfo;

/**
 * 收藏食物
 */
class FavoriteCheckClickListener implements View.OnClickListener {

	private final FoodInfo food;
	private final int position;
	final FoodSelectAdapter adapter;

	FavoriteCheckClickListener(FoodSelectAdapter adapter, FoodInfo food, int position) {
		this.adapter = adapter;
		this.food = food;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		CheckBox check = (CheckBox) v;
		if (check.isChecked()) {
			// The contains check keeps each id in selectedFavIds at most once.
			if (!adapter.activity.selectedFavIds.contains(food.getFoodId())) {
				adapter.activity.selectedFavIds.add(food.getFoodId());
			}

			adapter.foods.get(position).setFav(true);
			if (!GeneBookDietSelectFoodActivity.favFoods.contains(food)) {
				GeneBookDietSelectFoodActivity.favFoods.add(food);
				GeneBookDietSelectFoodActivity.dirtyFoodIds.add(food.getFoodId());
			}
		} else {
			adapter.activity.selectedFavIds.remove(food.getFoodId());
			food.setFav(false);
			for (int i = 0; i < GeneBookDietSelectFoodActivity.favFoods.size(); i++) {
				FoodInfo selFood = GeneBookDietSelectFoodActivity.favFoods.get(i);
				if (selFood.getFoodId().equals(food.getFoodId())) {
					// 如果本次JVM生存期间临时收藏的食物又取消了收藏，则从脏数据列表中删除
					if (GeneBookDietSelectFoodActivity.dirtyFoodIds.contains(selFood.getFoodId())) {
						GeneBookDietSelectFoodActivity.dirtyFoodIds.remove(selFood.getFoodId());
					} else {
						GeneBookDietSelectFoodActivity.dirtyFavIds.add(selFood.getFoodId());
					}
					GeneBookDietSelectFoodActivity.favFoods.remove(GeneBookDietSelectFoodActivity.favFoods.get(i));
				}
			}
		}

		adapter.activity.resultAdapter.notifyDataSetChanged();
	}
}
