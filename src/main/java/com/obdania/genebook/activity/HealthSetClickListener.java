/*
 * Settings item of the health screen's popup menu: opens GeneBookDietSetActivity with an explicit
 * intent and then dismisses the activity's popupWindow.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;

class HealthSetClickListener
implements View.OnClickListener {
    final GeneBookDietHealthActivity activity;

    HealthSetClickListener(GeneBookDietHealthActivity geneBookDietHealthActivity) {
        this.activity = geneBookDietHealthActivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, GeneBookDietSetActivity.class);
        intent.addCategory("android.intent.category.DEFAULT");
        this.activity.startActivity(intent);
        // Dismissed after the launch so no menu is left open when the user returns.
        this.activity.popupWindow.dismiss();
    }
}
