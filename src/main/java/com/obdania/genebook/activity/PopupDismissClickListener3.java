/*
 * Closes the popup window passed in at construction when its view is clicked; the click does
 * nothing else.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener3 implements View.OnClickListener {
    final GeneBookSportRunActivity activity;
    private final PopupWindow popupWindow;

    PopupDismissClickListener3(GeneBookSportRunActivity gebsractivity, PopupWindow mPopupWindowRight) {
        this.activity = gebsractivity;
        this.popupWindow = mPopupWindowRight;

    }

    @Override
    public void onClick(View v) {
        this.popupWindow.dismiss();
    }
}
