/*
 * Swaps the chosen exercise type into the main sport icon. The clicked slot in the popup takes
 * over the previously selected type, the activity's sportIndex and minutes text follow the new
 * choice, and the popup closes.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.ImageView;

import com.obdania.genebook.R;

class ExerciseTypeClickListener implements View.OnClickListener
{
	final GeneBookDietFoodDetailActivity activity;

	ExerciseTypeClickListener(GeneBookDietFoodDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Each slot's tag holds the type index it shows. Indices other than 1 to 4 are drawn as
		// walking.
		int selectedIndex = (Integer)v.getTag();
		if (selectedIndex == 1)
		{
			activity.sportIcon.setImageResource(R.drawable.diet_climb_selected);
		}
		else if (selectedIndex == 2)
		{
			activity.sportIcon.setImageResource(R.drawable.diet_swing_selected);
		}
		else if (selectedIndex == 3)
		{
			activity.sportIcon.setImageResource(R.drawable.diet_bike_selected);
		}
		else if (selectedIndex == 4)
		{
			activity.sportIcon.setImageResource(R.drawable.diet_run_selected);
		}
		else
		{
			activity.sportIcon.setImageResource(R.drawable.diet_walk_selected);
		}

		// The clicked slot now shows the previously selected sport
		if (activity.sportIndex == 1)
		{
			((ImageView)v).setImageResource(R.drawable.diet_climb_nomal);
		}
		else if (activity.sportIndex == 2)
		{
			((ImageView)v).setImageResource(R.drawable.diet_swing_nomal);
		}
		else if (activity.sportIndex == 3)
		{
			((ImageView)v).setImageResource(R.drawable.diet_bike_nomal);
		}
		else if (activity.sportIndex == 4)
		{
			((ImageView)v).setImageResource(R.drawable.diet_run_nomal);
		}
		else
		{
			((ImageView)v).setImageResource(R.drawable.diet_walk_nomal);
		}
		// Example: with sportIndex 4 and a click on the slot tagged 2, the main icon turns to
		// swing, the slot shows run and is retagged 4, and sportIndex becomes 2.
		v.setTag(activity.sportIndex);

		activity.sportIndex = selectedIndex;
		activity.sportTimeText.setText(String.format(activity.getString(R.string.d_minute),activity.sportMinutes[activity.sportIndex]));
		activity.sportPopup.dismiss();
	}

}
