/*
 * Background thread that fetches the sport settings and then the drink-water settings from
 * PersonalSetService. It posts each result to the activity's messageHandler2, using what 1 for
 * sport and what 2 for water.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.os.Message;

import com.obdania.genebook.service2.PersonalSetService;

class SyncResultThread extends Thread {
    final GeneBookHomeActivity homeActivity;

    SyncResultThread(GeneBookHomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        String serverResult = PersonalSetService.getSportSet();
        // arg1 is 0 for a null result and 1 otherwise, with the text under the result key,
        // matching what SettingsSyncHandler reads.
        if (serverResult == null) {
            message.arg1 = 0;
        } else {
            message.arg1 = 1;
            Bundle bundle = new Bundle();
            bundle.putString("result", serverResult);
            message.setData(bundle);
        }
        // The sport message is posted before the water request starts, so its handling does not
        // wait for the second call.
        homeActivity.messageHandler2.sendMessage(message);
        Message message2 = new Message();
        message2.what = 2;
        serverResult = PersonalSetService.getMealWaterSet();
        if (serverResult == null) {
            message2.arg1 = 0;
        } else {
            message2.arg1 = 1;
            Bundle bundle = new Bundle();
            bundle.putString("result", serverResult);
            message2.setData(bundle);
        }
        homeActivity.messageHandler2.sendMessage(message2);
    }
}
