/*
 * View holder for a food row on the food selection screen. It keeps the row's widgets and the
 * activity, so they are looked up once and reused when the row is recycled.
 */
package com.obdania.genebook.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class FoodRowHolder {
    public LinearLayout marksLayout;
    final GeneBookDietSelectFoodActivity activity;
    CheckBox favoriteCheck;
    ImageView imageView;
    TextView subtitleText;

    TextView titleText;
    CheckBox selectCheck;

    FoodRowHolder(GeneBookDietSelectFoodActivity paramGeneBookDietSelectFoodActivity) {
        activity = paramGeneBookDietSelectFoodActivity;
    }
}
