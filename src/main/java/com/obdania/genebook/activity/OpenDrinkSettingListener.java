/*
 * Click handler that saves the diet settings first, so nothing typed is lost, and then opens the
 * drink setting screen.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;

class OpenDrinkSettingListener implements View.OnClickListener {
    final GeneBookDietSetActivity activity;

    OpenDrinkSettingListener(GeneBookDietSetActivity paramGeneBookDietSetActivity) {
        activity = paramGeneBookDietSetActivity;
    }

    @Override
    public void onClick(View paramView) {
        activity.saveSettings();
        Intent localIntent = new Intent();
        localIntent.setClass(activity, GeneBookDietDrinkSetting.class);
        activity.startActivity(localIntent);
    }
}
