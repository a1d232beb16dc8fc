/*
 * Opens the weight picker with the current weight text, which may already carry the "kg" suffix
 * written by WeightWheelConfirmListener.
 */
package com.obdania.genebook.activity;

import android.view.View;

class ConfirmWeightListener implements View.OnClickListener {
    final GeneBookCheckPersonDataActivity activity;

    ConfirmWeightListener(GeneBookCheckPersonDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showWeightPicker(activity.weightText.getText().toString());
    }
}
