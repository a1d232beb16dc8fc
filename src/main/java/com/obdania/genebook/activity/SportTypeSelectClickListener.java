/*
 * Handles a tap on one of the sport type icons in the popup. The tapped view's tag is a zero-based
 * index, and the sport's type is stored as index plus one. When the type changes, calories are
 * recomputed from every route GPS point for the new type. The tapped icon then takes the
 * previously selected type's image and index, and the popup closes.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.ImageView;

import com.obdania.genebook.R;
import com.obdania.genebook.model.GPS;
import com.obdania.genebook.util.CalorieCalculator;

import java.math.BigDecimal;

class SportTypeSelectClickListener implements View.OnClickListener {
    final GeneBookSportRunActivity activity;

    SportTypeSelectClickListener(GeneBookSportRunActivity gebsractivity) {
        this.activity = gebsractivity;

    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        if (this.activity.sport.getSportType() != index + 1) {
            this.activity.sportTypeView.setText(CalorieCalculator.SPORT_NAMES[index]);
            this.activity.sport.setSportType(index + 1);
            this.activity.updateNotification();
            // Calories restart from zero only when there are points to sum; with none the old
            // total stays.
            if (this.activity.routeGpsPoints.size() != 0) {
                this.activity.calories = 0.0f;
            }
            System.currentTimeMillis();
            GPS ps = null;
            for (int i = 0; i < this.activity.routeGpsPoints.size(); i++) {
                GPS gps = this.activity.routeGpsPoints.get(i);
                if (ps != null) {
                    // Each pair of neighbours gives distance and time deltas, the time divided by
                    // 1000, used with the later point's speed.
                    float d = gps.getDistance() - ps.getDistance();
                    float s = gps.getTime() - ps.getTime();
                    s = s / 1000;
                    float cl = CalorieCalculator.calculateCalories(this.activity.sport.getSportType(), gps.getSpeed(),
                            this.activity.userWeight, d, s);
                    // The running total is rounded half up to two places after each point, so
                    // 1.234 plus 0.5 becomes 1.73.
                    this.activity.calories = new BigDecimal(this.activity.calories + cl).setScale(2,
                            BigDecimal.ROUND_HALF_UP).floatValue();
                }
                ps = gps;
            }
            System.currentTimeMillis();
            this.activity.caloriesView.setText(new StringBuilder(String.valueOf(this.activity.calories)).append("千卡")
                    .toString());
        }
        // This swap runs even when the type is unchanged; indexes 1 to 4 pick the run, bike, climb
        // and swing images, any other the walk image.
        if (this.activity.sportTypeIndex == 4) {
            ((ImageView) v).setImageResource(R.drawable.diet_swing_nomal);
        } else if (this.activity.sportTypeIndex == 3) {
            ((ImageView) v).setImageResource(R.drawable.diet_climb_nomal);
        } else if (this.activity.sportTypeIndex == 2) {
            ((ImageView) v).setImageResource(R.drawable.diet_bike_nomal);
        } else if (this.activity.sportTypeIndex == 1) {
            ((ImageView) v).setImageResource(R.drawable.diet_run_nomal);
        } else {
            ((ImageView) v).setImageResource(R.drawable.diet_walk_nomal);
        }
        v.setTag(this.activity.sportTypeIndex);
        this.activity.sportTypeIndex = index;
        this.activity.sportTypePopup.dismiss();
    }
}
