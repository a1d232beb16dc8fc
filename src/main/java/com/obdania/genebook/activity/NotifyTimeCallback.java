/*
 * Handles the reminder-time picker dialog. Cancel only closes it. Confirm shows the chosen times
 * and stores them on the setting screen and in preferences under "notifyTimes". When reminders are
 * enabled, it then reschedules the drink reminders.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;

import com.obdania.genebook.receiver.NotifyBroadcastReceiver;
import com.obdania.genebook.view.DialogCallback;
import com.obdania.genebook.view.NotifyTimeView;

class NotifyTimeCallback implements DialogCallback {

    private final NotifyTimeView timeView;
    private final Dialog dialog;
    final GeneBookDietDrinkSetting setting;

    NotifyTimeCallback(GeneBookDietDrinkSetting setting, Dialog dialog,
            NotifyTimeView timeView) {
        this.setting = setting;
        this.dialog = dialog;
        this.timeView = timeView;
    }

    @Override
    public void cancel() {
        dialog.dismiss();
    }

    @Override
    public void sure() {
        dialog.dismiss();
        String times = timeView.getValue();
        // The literal text "null" is shown as blank but still stored unchanged. That matches the
        // "null" default UploadSettingsRunnable reads for missing times.
        if (!times.equals("null")) {
            setting.timesText.setText(times);
        } else {
            setting.timesText.setText("");
        }
        setting.notifyTimes = times;
        setting.prefs.edit()
                .putString("notifyTimes", setting.notifyTimes).commit();
        if (setting.notifyEnabled) {
            NotifyBroadcastReceiver
                    .sendInitDrinkNotify(setting);
        }
    }

}
