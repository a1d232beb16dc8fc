/*
 * Scroll-finish callback that only forwards to the data view's loadCurrentData, so any reload
 * logic lives there.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.view.OnScrollFinishListener;

class DataViewRefreshCallback implements OnScrollFinishListener {
    final GeneBookDataViewActvity activity;

    DataViewRefreshCallback(final GeneBookDataViewActvity paramGeneBookDataViewActvity) {
        activity = paramGeneBookDataViewActvity;
    }

    @Override
    public void onFinish() {
        activity.loadCurrentData();
    }
}
