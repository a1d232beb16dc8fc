/*
 * Favourite check box handler for one food in the selected list. Checking adds the id to the
 * activity's selectedFavIds, and adds the food to the static favFoods list with its id in
 * dirtyFoodIds. Unchecking removes the id from selectedFavIds and the food from favFoods. It
 * records the change in dirtyFoodIds or dirtyFavIds, then refreshes the favourites page.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.CheckBox;

import com.obdania.genebook.pojo.FoodInfo;

class FoodCheckListener implements View.OnClickListener {
    final SelectedFoodAdapter2 adapter;

    private final FoodInfo food;

    FoodCheckListener(SelectedFoodAdapter2 adapter, FoodInfo paramFoodInfo) {
        this.adapter = adapter;
        this.food = paramFoodInfo;
    }

    @Override
    public void onClick(View view) {
        if (((CheckBox) view).isChecked()) {
            String foodId = food.getFoodId();
            // An id already in selectedFavIds is skipped, so repeated checks add no duplicate
            // entries to the three lists.
            if (!adapter.activity.selectedFavIds.contains(foodId)) {
                adapter.activity.selectedFavIds.add(foodId);
                GeneBookDietSelectFoodActivity.favFoods.add(food);
                GeneBookDietSelectFoodActivity.dirtyFoodIds.add(food.getFoodId());
            }
        } else {
            adapter.activity.selectedFavIds.remove(food.getFoodId());
            // Entries are matched by food id rather than by object.
            for (int i = 0; i < GeneBookDietSelectFoodActivity.favFoods.size(); i++) {
                if (GeneBookDietSelectFoodActivity.favFoods.get(i).getFoodId().equals(food.getFoodId())) {
                    // An id added in this session is simply dropped; otherwise it is recorded as removed
                    if ((GeneBookDietSelectFoodActivity.dirtyFoodIds.contains(GeneBookDietSelectFoodActivity.favFoods.get(i).getFoodId()))) {
                        GeneBookDietSelectFoodActivity.dirtyFoodIds.remove(GeneBookDietSelectFoodActivity.favFoods.get(i).getFoodId());
                    } else {
                        GeneBookDietSelectFoodActivity.dirtyFavIds.add(GeneBookDietSelectFoodActivity.favFoods.get(i).getFoodId());
                    }
                    GeneBookDietSelectFoodActivity.favFoods.remove(GeneBookDietSelectFoodActivity.favFoods.get(i));
                    // Example with rowSize 10: if 9 or 10 favourites remain, the page is reloaded
                    // through loadFavPage. With 8 or fewer, or 11 or more, only the favourites
                    // adapter is refreshed.
                    if (GeneBookDietSelectFoodActivity.favFoods.size() > adapter.activity.rowSize || GeneBookDietSelectFoodActivity.favFoods.size() < adapter.activity.rowSize - 1) {
                        adapter.activity.favAdapter.notifyDataSetChanged();
                    } else {
                        adapter.activity.loadFavPage();
                    }
                }
            }
        }
    }
}
