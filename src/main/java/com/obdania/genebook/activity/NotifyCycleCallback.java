/*
 * Handles the reminder-cycle picker dialog. Cancel only closes it. Confirm shows the picked
 * cycle's text and stores its value on the setting screen and in preferences under "notifyCycle".
 * If reminders are on, it also asks NotifyBroadcastReceiver to set up the drink reminders again.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;

import com.obdania.genebook.receiver.NotifyBroadcastReceiver;
import com.obdania.genebook.view.DialogCallback;
import com.obdania.genebook.view.NotifyCycleView;

class NotifyCycleCallback implements DialogCallback {

    private final NotifyCycleView cycleView;
    private final Dialog dialog;
    final GeneBookDietDrinkSetting setting;

    NotifyCycleCallback(GeneBookDietDrinkSetting setting, Dialog dialog,
            NotifyCycleView cycleView) {
        this.setting = setting;
        this.dialog = dialog;
        this.cycleView = cycleView;
    }

    @Override
    public void cancel() {
        dialog.dismiss();
    }

    @Override
    public void sure() {
        dialog.dismiss();
        setting.cycleText.setText(cycleView
                .getDisplayText());
        setting.notifyCycle = cycleView.getValue();
        // commit writes synchronously, so the preference is saved before the reminders are set up
        // again.
        setting.prefs.edit()
                .putString("notifyCycle", setting.notifyCycle)
                .commit();
        if (setting.notifyEnabled) {
            NotifyBroadcastReceiver
                    .sendInitDrinkNotify(setting);
        }
    }

}
