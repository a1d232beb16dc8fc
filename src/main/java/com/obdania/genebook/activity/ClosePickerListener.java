/*
 * Closes dialog3 of the person-data activity on click, leaving every field the picker edits
 * unchanged.
 */
package com.obdania.genebook.activity;

import android.view.View;

class ClosePickerListener implements View.OnClickListener {
    final GeneBookCheckPersonDataActivity activity;

    ClosePickerListener(GeneBookCheckPersonDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog3.dismiss();
    }
}
