/*
 * Toggles one nutrition filter chip on the food storage screen. It keeps the chip's highlight, its
 * Boolean tag and the activity's nutritionViews and nutritionTags lists in step, and highlights
 * the all button only while no filter is chosen.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.TextView;

import com.obdania.genebook.R;

class FilterToggleListener implements View.OnClickListener
{
	final GeneBookDietFoodStorageActivity activity;

	FilterToggleListener(GeneBookDietFoodStorageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		TextView filterView = (TextView)v;
		// The view's tag must already hold a Boolean before the first click, because unboxing a
		// missing tag throws.
		if (!(Boolean)filterView.getTag())
		{
			filterView.setBackgroundResource(R.drawable.diet_filtrate_selected);
			filterView.setTag(true);
			activity.nutritionViews.add(filterView);
			activity.nutritionTags.add(filterView.getText().toString());
		}
		else
		{
			filterView.setBackgroundResource(0);
			filterView.setTag(false);
			activity.nutritionViews.remove(filterView);
			activity.nutritionTags.remove(filterView.getText().toString());
		}
		if (activity.nutritionTags.size() == 0)
		{
			activity.nutritionAllButton.setBackgroundResource(R.drawable.diet_filtrate_selected);
		}
		else
		{
			activity.nutritionAllButton.setBackgroundResource(0);
		}
	}
}
