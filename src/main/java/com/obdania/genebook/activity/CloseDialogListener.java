/*
 * Click handler that closes the data-add activity's dialog4 without reading or storing any wheel
 * selection.
 */
package com.obdania.genebook.activity;

import android.view.View;

class CloseDialogListener implements View.OnClickListener {
    final GeneBookDataAddActivity activity;

    CloseDialogListener(GeneBookDataAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog4.dismiss();
    }
}
