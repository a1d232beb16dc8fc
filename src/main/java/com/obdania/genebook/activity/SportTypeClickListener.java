/*
 * Handles a tap on a sport type in a popup. The tapped type becomes the selected one, and its name
 * and an estimated time are shown. The tapped view then switches to show the previously selected
 * type.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.obdania.genebook.R;
import com.obdania.genebook.util.CalorieCalculator;

class SportTypeClickListener implements OnClickListener {
		final GeneBookSportActivity activity;
		
		SportTypeClickListener(GeneBookSportActivity activity) {
			this.activity = activity;
		}
		
		public void onClick(View v) {
			// The view's Integer tag is its type index into sportTypeNames. The images below map 0
			// to walk, 1 run, 2 bike, 3 climb and 4 swing.
			int selected = (Integer) v.getTag();
			activity.sportTypeText.setText(activity.sportTypeNames[selected]);
			
			// A time is estimated only while calories remain and currentWeight parses above 0. For
			// example, a target of 300 with 100 taken passes 200 calories to estimateMinutes.
			// currentWeight must parse as a float, or parseFloat throws.
			if (GeneBookSportActivity.targetCalories - GeneBookSportActivity.takenCalories > 0
					&& Float.parseFloat(GeneBookSportActivity.currentWeight) > 0) {
				int minutes = CalorieCalculator.estimateMinutes(selected,
						GeneBookSportActivity.targetCalories - GeneBookSportActivity.takenCalories,
						Float.parseFloat(GeneBookSportActivity.currentWeight));
				activity.walkNeedCostText.setText(minutes + "分钟");
			}

			// 将上一个运动方式图片切换回未选中状态
			if (activity.selectedSportType == 4) {
				((ImageView) v)
						.setImageResource(R.drawable.diet_swing_nomal);
			} else if (activity.selectedSportType == 3) {
				((ImageView) v)
						.setImageResource(R.drawable.diet_climb_nomal);
			} else if (activity.selectedSportType == 2) {
				((ImageView) v)
						.setImageResource(R.drawable.diet_bike_nomal);
			} else if (activity.selectedSportType == 1) {
				((ImageView) v)
						.setImageResource(R.drawable.diet_run_nomal);
			} else {
				((ImageView) v)
						.setImageResource(R.drawable.diet_walk_nomal);
			}

			// The tapped view now stands for the previous type, so tapping it again swaps back.
			// The tag must be set before selectedSportType is overwritten.
			v.setTag(activity.selectedSportType);

			activity.selectedSportType = selected;

			activity.sportTypePopup.dismiss();
		}
		
	}
