/*
 * Handles the confirm button of the add-food dialog: it records the chosen food and the amount
 * entered in the dialog view on the search activity, then ticks the row's select box.
 */
package com.obdania.genebook.activity;

import android.content.DialogInterface;

import com.obdania.genebook.pojo.FoodInfo;
import com.obdania.genebook.view.AddFoodView;

class AddFoodConfirmListener implements DialogInterface.OnClickListener {

	private final FoodInfo food;
	private final AddFoodView view;
	private final SearchResultViewHolder holder;
	final SelectFoodClickListener clickHandler;
	
	AddFoodConfirmListener(SelectFoodClickListener clickHandler, FoodInfo food, AddFoodView view, SearchResultViewHolder holder) {
		this.clickHandler = clickHandler;
		this.food = food;
		this.view = view;
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		clickHandler.adapter.activity.newSelectedFoods.add(food);
		// selectedAmounts keeps one amount per food id, so confirming the same food again replaces
		// the earlier amount.
		clickHandler.adapter.activity.selectedAmounts.put(food.getFoodId(), view.getAmount());
		holder.selectCheck.setChecked(true);
	}
}
