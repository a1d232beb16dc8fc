package com.obdania.genebook.activity;

import android.view.View;

/**
 * Resets the diet screen to its defaults.
 */
class DietSetClickListener implements View.OnClickListener {
    final GeneBookDietSetActivity activity;

    DietSetClickListener(GeneBookDietSetActivity paramGeneBookDietSetActivity) {
        activity = paramGeneBookDietSetActivity;
    }

    @Override
    public void onClick(View paramView) {
        activity.initDefaults();
    }
}
