/*
 * Click handler that asks the diet settings activity to show its work type dialog each time the
 * bound view is tapped.
 */
package com.obdania.genebook.activity;

import android.view.View;

class DietSetSaveListener implements View.OnClickListener {
    final GeneBookDietSetActivity activity;

    DietSetSaveListener(GeneBookDietSetActivity paramGeneBookDietSetActivity) {
        activity = paramGeneBookDietSetActivity;
    }

    @Override
    public void onClick(View paramView) {
        activity.showWorkTypeDialog();
    }
}
