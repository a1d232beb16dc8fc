/*
 * Stores the tapped row from items as oldItem before calling onPageReady, so that call can see it.
 * The position must be a valid index into items.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.AdapterView;

class DataViewItemClickListener implements AdapterView.OnItemClickListener {
    final GeneBookDataViewActvity activity;

    DataViewItemClickListener(final GeneBookDataViewActvity paramGeneBookDataViewActvity) {
        activity = paramGeneBookDataViewActvity;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        activity.oldItem = activity.items.get(paramInt);
        activity.onPageReady();
    }
}
