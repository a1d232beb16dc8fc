/*
 * Share item of the health popup menu: calls share() only while the activity's sharing flag is
 * false, and dismisses the popup in either case.
 */
package com.obdania.genebook.activity;

import android.view.View;

class HealthShareClickListener
implements View.OnClickListener {
    final GeneBookDietHealthActivity activity;

    HealthShareClickListener(GeneBookDietHealthActivity geneBookDietHealthActivity) {
        this.activity = geneBookDietHealthActivity;
    }

    public void onClick(View view) {
        if (!this.activity.sharing) {
            this.activity.share();
        }
        this.activity.popupWindow.dismiss();
    }
}
