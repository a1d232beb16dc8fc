/*
 * Click handler that closes the popup window it was built with, whatever view was clicked.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements android.view.View.OnClickListener {

    final GeneBookSportRunActivity activity;
    private final PopupWindow window;

    PopupDismissListener(GeneBookSportRunActivity activity, PopupWindow window2) {
        this.activity = activity;
        window = window2;
    }

    public void onClick(View view) {
        window.dismiss();
    }
}
