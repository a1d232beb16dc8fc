/*
 * Click handler that only dismisses the PopupWindow it was built with. It leaves periodType,
 * navDirection and the loaded statistics unchanged.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.PopupWindow;

class DataStatisticPopupDismissListener implements View.OnClickListener {
    private final PopupWindow popupWindow;

    DataStatisticPopupDismissListener(final GeneBookDataStatisticAcitvity paramGeneBookDataStatisticAcitvity, final PopupWindow paramPopupWindow) {
        activity = paramGeneBookDataStatisticAcitvity;
        popupWindow = paramPopupWindow;
    }
    
    final GeneBookDataStatisticAcitvity activity;

    @Override
    public void onClick(View paramView) {
        this.popupWindow.dismiss();
    }
}
