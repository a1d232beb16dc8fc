/*
 * Holds one drink row's child views, so that DrinkListAdapter skips the findViewById lookups on
 * reused rows.
 */
package com.obdania.genebook.activity;

import android.widget.ImageView;
import android.widget.TextView;

class DrinkViewHolder {

    public TextView timeView;
    public TextView cupTypeView;
    public TextView volumeView;
    public ImageView deleteView;
    public ImageView cupImage;

}
