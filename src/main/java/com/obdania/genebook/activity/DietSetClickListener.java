package com.obdania.genebook.activity;

import android.view.View;

/**
 * Back button of the diet settings: runs the same intake check as the back key.
 */
class DietSetClickListener implements View.OnClickListener {
    final GeneBookDietSetActivity activity;

    DietSetClickListener(GeneBookDietSetActivity paramGeneBookDietSetActivity) {
        activity = paramGeneBookDietSetActivity;
    }

    @Override
    public void onClick(View paramView) {
        activity.handleBackKey();
    }
}
