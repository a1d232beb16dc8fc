/*
 * View holder for one row of the selected foods list, filled when the row is inflated and reused
 * when recycled.
 */
package com.obdania.genebook.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class FoodItemHolder2 {
    public ImageView foodImage;
    public ImageView deleteButton;
    public TextView titleText;
    public TextView unitText;
    public CheckBox favoriteCheck;
    public LinearLayout marksLayout;
}
