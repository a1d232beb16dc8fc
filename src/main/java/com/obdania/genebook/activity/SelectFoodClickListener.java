/*
 * Handles the select box of a search row. Ticking opens a dialog with an AddFoodView named after
 * the food; its buttons and its cancel path decide whether the food is kept, and
 * AddFoodConfirmListener is the one that records it. Unticking removes the food and its amount
 * from the activity's selections right away.
 */
package com.obdania.genebook.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.obdania.genebook.R;
import com.obdania.genebook.pojo.FoodInfo;
import com.obdania.genebook.view.AddFoodView;

/**
 * 选中食物
 */
class SelectFoodClickListener implements View.OnClickListener {
	private final FoodInfo food;
	private final SearchResultViewHolder holder;
	final FoodSelectAdapter adapter;
	
	SelectFoodClickListener(FoodSelectAdapter adapter, FoodInfo food, SearchResultViewHolder holder) {
		this.adapter = adapter;
		this.food = food;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		CheckBox check = (CheckBox) v;
		// isChecked reads the state after the tap, so true means the user has just ticked the box.
		if (check.isChecked()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
			AddFoodView view = new AddFoodView(adapter.context);
			view.setFoodName(food.getFoodName());
			builder.setView(view);
			builder.setNegativeButton(R.string.positive,
					new AddFoodConfirmListener(this, food, view, holder))
					.setPositiveButton(R.string.negative,
							new UncheckDialogListener(this, holder))
					// Back or an outside touch unticks the box as the cancel button does.
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							holder.selectCheck.setChecked(false);
						}
					}).show();
		} else {
			// Matching is by food id, not by object, and the loop stops at the first match, so one
			// entry is removed per tap.
			for (int i = 0; i < adapter.activity.newSelectedFoods.size(); i++) {
				FoodInfo selFood = adapter.activity.newSelectedFoods.get(i);
				if (selFood.getFoodId().equals(food.getFoodId())) {
					adapter.activity.newSelectedFoods.remove(selFood);
					break;
				}
			}
			adapter.activity.selectedAmounts.remove(food.getFoodId());
			holder.selectCheck.setChecked(false);
		}
	}
}
