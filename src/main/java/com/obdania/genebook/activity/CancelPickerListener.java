/*
 * Click handler that closes the activity's dialog3 picker without writing any selection back.
 */
package com.obdania.genebook.activity;

import android.view.View;

class CancelPickerListener implements View.OnClickListener {
    final GeneBookCheckPersonDataActivity activity;

    CancelPickerListener(GeneBookCheckPersonDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog3.dismiss();
    }
}
