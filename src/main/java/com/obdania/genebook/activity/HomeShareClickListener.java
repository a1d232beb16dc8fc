/*
 * Share item of the home popup menu: calls share() only while the activity's sharing flag is
 * false, and dismisses the popup in either case.
 */
package com.obdania.genebook.activity;

import android.view.View;

class HomeShareClickListener
implements View.OnClickListener {
    final GeneBookDietHomeActivity activity;

    HomeShareClickListener(GeneBookDietHomeActivity geneBookDietHomeActivity) {
        this.activity = geneBookDietHomeActivity;
    }

    public void onClick(View view) {
        if (!this.activity.sharing) {
            this.activity.share();
        }
        this.activity.popupWindow.dismiss();
    }
}
