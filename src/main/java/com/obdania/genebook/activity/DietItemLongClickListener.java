/*
 * Handles a long press on a diet list row. If the row's holder has an item id, the listener copies
 * it and the meal id into the activity's mealDetailId and mealId, then opens the dialog numbered
 * itemDialogId. The press is always consumed.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.AdapterView;

class DietItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final GeneBookDietActivity activity;
	DietItemLongClickListener(GeneBookDietActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		DietListViewHolder localDietListViewHolder = (DietListViewHolder) paramView
				.getTag();
		if (localDietListViewHolder.getItemId() != null) {
			activity.mealDetailId = localDietListViewHolder.getItemId();
			activity.mealId = localDietListViewHolder.getMealId();
			activity.showDialog(activity.itemDialogId);
		}
		return true;
	}
};
