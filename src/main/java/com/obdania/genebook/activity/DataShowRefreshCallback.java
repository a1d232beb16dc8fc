/*
 * Scroll-finish callback that only forwards to the data-show activity's onDateChangedEmpty, so any
 * reload logic lives there.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.view.OnScrollFinishListener;

class DataShowRefreshCallback implements OnScrollFinishListener {
    final GeneBookDataShowActivity activity;

    DataShowRefreshCallback(final GeneBookDataShowActivity paramGeneBookDataShowActivity) {
        activity = paramGeneBookDataShowActivity;
    }

    @Override
    public void onFinish() {
        activity.onDateChangedEmpty();
    }

}
