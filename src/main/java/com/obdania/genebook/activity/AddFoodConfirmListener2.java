/*
 * Handles the confirm button of the add-food dialog. It records the food at the given row together
 * with the amount typed into the dialog view, ticks the row's box and refreshes the selected count
 * shown on the tab.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

import com.obdania.genebook.pojo.FoodInfo;
import com.obdania.genebook.view.AddFoodView;

class AddFoodConfirmListener2 implements DialogInterface.OnClickListener {
    private final int position;

    final SelectCheckListener owner;

    private final AddFoodView view;

    private final FoodRowHolder holder;

    AddFoodConfirmListener2(SelectCheckListener owner,
            int position, AddFoodView view, FoodRowHolder holder) {
        super();
        this.owner = owner;
        this.position = position;
        this.view = view;
        this.holder = holder;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The food is read by position from the adapter's current list, so that list must not have
        // changed since the dialog opened.
        FoodInfo food = owner.adapter.foods.get(position);
        // 加入选择夹
        owner.adapter.activity.selectedFoods.add(food);
        // 加入食用量

        owner.adapter.activity.selectedAmounts.put(food.getFoodId(), view.getAmount());

        holder.favoriteCheck.setChecked(true);
        owner.adapter.activity.selectedTabView.setText("已选择("
                + owner.adapter.activity.selectedFoods.size() + ")");
    }
}
