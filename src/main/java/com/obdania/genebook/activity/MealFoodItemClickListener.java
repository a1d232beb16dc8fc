/*
 * Opens the food detail screen for a clicked row of the selected-foods list. It passes the food id
 * and, as the text true or false, whether the food is a selected favorite, using request code 1.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MealFoodItemClickListener implements AdapterView.OnItemClickListener {
    MealFoodItemClickListener(GeneBookDietSelectFoodActivity activity) {
        super();

        this.activity = activity;
    }

    final GeneBookDietSelectFoodActivity activity;

    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The position indexes selectedFoods, so the rows must follow that list's order.
        String foodId = activity.selectedFoods.get(position).getFoodId();
        Intent intent = new Intent();
        intent.setClass(activity, GeneBookDietFoodDetailActivity.class);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("foodId", foodId);
        intent.putExtra("favor", String.valueOf(activity.selectedFavIds.contains(foodId)));
        activity.startActivityForResult(intent, 1);
    }
}
