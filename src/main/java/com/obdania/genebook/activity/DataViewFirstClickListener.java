/*
 * Click handler that switches the data view back to page 0 through showPage.
 */
package com.obdania.genebook.activity;

import android.view.View;

class DataViewFirstClickListener implements View.OnClickListener {
    final GeneBookDataViewActvity activity;

    DataViewFirstClickListener(final GeneBookDataViewActvity paramGeneBookDataViewActvity) {
        activity = paramGeneBookDataViewActvity;
    }

    @Override
    public void onClick(View paramView) {
        activity.showPage(0);
    }
}
