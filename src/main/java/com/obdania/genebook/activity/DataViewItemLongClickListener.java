/*
 * Records the long-pressed row as oldItem and opens the dialog with operationDialogId. It returns
 * true so the long press is consumed and no ordinary item click follows.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.AdapterView;

class DataViewItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final GeneBookDataViewActvity activity;

    DataViewItemLongClickListener(final GeneBookDataViewActvity paramGeneBookDataViewActvity) {
        activity = paramGeneBookDataViewActvity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        activity.oldItem = activity.items.get(paramInt);
        activity.showDialog(activity.operationDialogId);
        return true;
    }
}
