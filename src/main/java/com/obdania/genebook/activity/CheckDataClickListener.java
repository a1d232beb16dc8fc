/*
 * Click handler that opens the birthday picker by handing the clicked view to the activity's
 * showBirthdayPicker.
 */
package com.obdania.genebook.activity;

import android.view.View;

public class CheckDataClickListener implements View.OnClickListener {
    final GeneBookCheckPersonDataActivity activity;

    public CheckDataClickListener(GeneBookCheckPersonDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showBirthdayPicker(v);
    }
}
