/*
 * Touch listener that returns false for every event, so it never consumes a touch and the view's
 * normal touch handling still runs.
 */
package com.obdania.genebook.activity;

import android.view.MotionEvent;
import android.view.View;

class FoodSelectTouchListener implements View.OnTouchListener {
    FoodSelectTouchListener(GeneBookDietSelectFoodActivity activity) {
        super();

        this.activity = activity;
    }

    final GeneBookDietSelectFoodActivity activity;

    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
