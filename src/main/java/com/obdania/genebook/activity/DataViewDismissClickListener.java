/*
 * Click handler that only dismisses the data view's datePopupWindow, leaving the loaded data and
 * view mode as they are.
 */
package com.obdania.genebook.activity;

import android.view.View;

class DataViewDismissClickListener implements View.OnClickListener {
    final GeneBookDataViewActvity activity;

    DataViewDismissClickListener(final GeneBookDataViewActvity paramGeneBookDataViewActvity) {
        activity = paramGeneBookDataViewActvity;
    }

    @Override
    public void onClick(View paramView) {
        activity.datePopupWindow.dismiss();
    }
}
