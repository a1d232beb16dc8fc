/*
 * Opens the height picker with the current height text, which may already carry the "cm" suffix
 * written by HeightWheelConfirmListener.
 */
package com.obdania.genebook.activity;

import android.view.View;

class ConfirmHeightListener implements View.OnClickListener {
    final GeneBookCheckPersonDataActivity activity;

    ConfirmHeightListener(GeneBookCheckPersonDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showHeightPicker(activity.heightText.getText().toString());
    }
}
