/*
 * Click handler that closes the data-add activity's dialog4 and writes nothing back, so any value
 * picked in that dialog is dropped.
 */
package com.obdania.genebook.activity;

import android.view.View;

class DataAddDismissClickListener implements View.OnClickListener {
    final GeneBookDataAddActivity activity;

    DataAddDismissClickListener(final GeneBookDataAddActivity paramGeneBookDataAddActivity) {
        activity = paramGeneBookDataAddActivity;
    }

    @Override
    public void onClick(View paramView)
    {
        activity.dialog4.dismiss();
    }
}
