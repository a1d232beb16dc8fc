/*
 * Stores the inverse of a checkbox under the preference key remindXueyaDevice. Ticking the box
 * writes false and unticking it writes true, so the key reads as "keep reminding". commit writes
 * synchronously on the calling thread.
 */
package com.obdania.genebook.activity;

import android.widget.CompoundButton;

/**
 * 不再提示改变监听器
 */
class BloodPressureRemindCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final GeneBookBloodPressureAcitvity activity;

    BloodPressureRemindCheckedListener(GeneBookBloodPressureAcitvity geneBookBloodPressureAcitvity) {
        activity = geneBookBloodPressureAcitvity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.preferences.edit().putBoolean("remindXueyaDevice", false).commit();
        } else {
            activity.preferences.edit().putBoolean("remindXueyaDevice", true).commit();
        }
    }
}
