/*
 * Holds the four TextViews of one SportDataAdapter row, so getView can refill a recycled row
 * without calling findViewById again.
 */
package com.obdania.genebook.activity;

import android.widget.TextView;

class ViewHolder {

    final GeneBookSportRunActivity activity;
    public TextView totalTimeView;
    public TextView timeView;
    public TextView speedView;
    public TextView distanceView;

    ViewHolder(GeneBookSportRunActivity activity) {
        this.activity = activity;
    }
}
