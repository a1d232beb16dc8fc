/*
 * Click handler that only forwards the tap to the owning activity's photograph method, so capture
 * behaviour is changed there.
 */
package com.obdania.genebook.activity;

import android.view.View;

/**
 * 拍照
 *
 */
class PhotoClickListener implements View.OnClickListener {

    final LongCanPicBaseActivity activity;

    PhotoClickListener(LongCanPicBaseActivity longCanPicBaseActivity) {
        activity = longCanPicBaseActivity;
    }

    @Override
    public void onClick(View view) {
        activity.photograph();
    }
}
