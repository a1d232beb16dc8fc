/*
 * Removes the food at the position captured when its row was bound from the activity's
 * selectedFoods, then refreshes the list. getView builds new listeners on each redraw, so later
 * rows pick up their shifted positions.
 */
package com.obdania.genebook.activity;

import android.view.View;

class FoodDeleteListener implements View.OnClickListener {
		final SelectedFoodAdapter adapter;
		private final int position;
		
		FoodDeleteListener(SelectedFoodAdapter selectedFoodAdapter,
				int position) {
			adapter = selectedFoodAdapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			adapter.activity.selectedFoods.remove(position);// 删除list里的对象
			adapter.activity.adapter.notifyDataSetChanged();
		}
	}
