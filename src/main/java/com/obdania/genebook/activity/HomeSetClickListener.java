/*
 * Settings item of the home popup menu: opens GeneBookDietSetActivity with the default category,
 * then dismisses the activity's popupWindow.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;

class HomeSetClickListener
implements View.OnClickListener {
    final GeneBookDietHomeActivity activity;

    HomeSetClickListener(GeneBookDietHomeActivity geneBookDietHomeActivity) {
        this.activity = geneBookDietHomeActivity;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, GeneBookDietSetActivity.class);
        intent.addCategory("android.intent.category.DEFAULT");
        this.activity.startActivity(intent);
        // Dismissed after the launch so no menu is open when the user returns.
        this.activity.popupWindow.dismiss();
    }
}
