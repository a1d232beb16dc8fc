/*
 * Delete button handler that drops one food from the activity's selection and removes its amount.
 * It updates the selected tab's count label and redraws the list.
 */
package com.obdania.genebook.activity;

import android.view.View;

import com.obdania.genebook.pojo.FoodInfo;

class FoodDeleteListener2 implements View.OnClickListener {
    final SelectedFoodAdapter2 adapter;

    private final FoodInfo food;

    FoodDeleteListener2(SelectedFoodAdapter2 adapter, FoodInfo paramFoodInfo) {
        this.adapter = adapter;
        this.food = paramFoodInfo;
    }

    @Override
    public void onClick(View paramView) {
        adapter.activity.selectedFoods.remove(food);
        // Amounts are keyed by food id, so the entry is removed here alongside the food itself.
        adapter.activity.selectedAmounts.remove(food.getFoodId());
        adapter.activity.selectedTabView.setText("已选择(" + adapter.activity.selectedFoods.size() + ")");
        adapter.notifyDataSetChanged();
    }
}
