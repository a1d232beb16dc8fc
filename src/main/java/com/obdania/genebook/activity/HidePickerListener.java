/*
 * Click handler that dismisses dialog3 of the person-data activity, discarding the picker's
 * current selection.
 */
package com.obdania.genebook.activity;

import android.view.View;

class HidePickerListener implements View.OnClickListener {
    final GeneBookCheckPersonDataActivity activity;

    HidePickerListener(GeneBookCheckPersonDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog3.dismiss();
    }
}
