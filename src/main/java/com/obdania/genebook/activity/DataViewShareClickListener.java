/*
 * Click handler that only forwards to the data view's share method, passing nothing from the
 * clicked view.
 */
package com.obdania.genebook.activity;

import android.view.View;

class DataViewShareClickListener implements View.OnClickListener {
    final GeneBookDataViewActvity activity;

    DataViewShareClickListener(final GeneBookDataViewActvity paramGeneBookDataViewActvity) {
        activity = paramGeneBookDataViewActvity;
    }

    @Override
    public void onClick(View paramView) {
        activity.share();
    }
}
