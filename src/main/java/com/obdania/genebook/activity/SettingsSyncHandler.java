/*
 * Handler that applies settings fetched from the server to local preferences. Messages with what 1
 * carry sport settings, which go into the per-user sport preferences and into a PedometerSettings
 * built over the user's login preferences. Messages with what 2 carry drink-water settings, which
 * go into the app's drink preferences and then refresh the drink notifications. In both cases arg1
 * must be 1 and the JSON sits under the result key of the message data. Server data is applied
 * only when its update time beats the stored one: strictly newer for sport, newer, equal or
 * missing for water.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pedometer.PedometerSettings;
import com.obdania.genebook.pojo.DeviceSettings;
import com.obdania.genebook.receiver.NotifyBroadcastReceiver;
import com.obdania.genebook.service2.BaseService;

import net.sf.json.JSONObject;

class SettingsSyncHandler extends Handler {
    final GeneBookHomeActivity homeActivity;

    SettingsSyncHandler(GeneBookHomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // arg1 0 marks a failed fetch, which changes nothing.
            if (msg.arg1 == 1) {
                String json = msg.getData().getString("result");
                // Both preference files are named from the current username, so each account keeps
                // separate settings.
                SharedPreferences sportPrefs = homeActivity
                        .getSharedPreferences(BaseService.getCurrentUsername()
                                + "sport", Context.MODE_PRIVATE);
                SharedPreferences loginPrefs = homeActivity
                        .getSharedPreferences(BaseService.getCurrentUsername(),
                                Context.MODE_PRIVATE);
                PedometerSettings pedometerSettings = new PedometerSettings(
                        loginPrefs);
                DeviceSettings deviceSettings = DeviceSettings.fromJson(json);
                // A missing stored time reads as 0, so any positive server time wins when nothing
                // was stored before.
                long recentSyncTime = sportPrefs.getLong("sportSettingUpdateTime", 0);
                // A null result from DeviceSettings.fromJson leaves every setting untouched.
                if (deviceSettings != null) {
                    if (deviceSettings.getUpdateTime() > recentSyncTime) {
                        int stepLength = deviceSettings.getRunSize();
                        int stepWidth = deviceSettings.getWalkSize();
                        int timerLength = deviceSettings.getCountDown();
                        sportPrefs.edit().putInt("timer", timerLength).commit();
                        pedometerSettings.setRunStep(stepLength);
                        pedometerSettings.setWalkStep(stepWidth);
                        // Voice "1" means speech on, so isStopSpeak stores the inverse; any other
                        // value, including null, turns speech off.
                        if("1".equals(deviceSettings.getVoice())){
                            sportPrefs.edit().putBoolean("isStopSpeak", false).commit();
                        }else{
                            sportPrefs.edit().putBoolean("isStopSpeak", true).commit();
                        }
                        
                    }
                }
            }
        } else if (msg.what == 2) {
            if (msg.arg1 == 1) {
                String waterJson = msg.getData().getString("result");
                SharedPreferences waterPrefs = AppContext.getInstance()
                        .getDrinkPreferences();
                try {
                    // If parsing fails or a getString call throws on a missing key, control
                    // reaches the catch below before commit, so the editor's changes are dropped.
                    JSONObject jsonObject = new JSONObject(waterJson);
                    long waterUpdateTime = jsonObject.optLong("updateTime"); 
                    long recentWaterSyncTime = waterPrefs
                            .getLong("waterUpdateTime", 0);
                    // An updateTime that reads as the text "null" is applied unconditionally;
                    // otherwise the server copy wins when its time is at least the stored one, so
                    // equal times are applied again.
                    if (jsonObject.optString("updateTime").equals("null") || waterUpdateTime >= recentWaterSyncTime) {
                        SharedPreferences.Editor editor = waterPrefs.edit();
                        // The server sends flags as "1" for on; any other value stores false.
                        if (jsonObject.getString("notice").equals("1")) {
                            editor.putBoolean("notify", true);
                        } else {
                            editor.putBoolean("notify", false);
                        }
                        if (jsonObject.getString("sound").equals("1")) {
                            editor.putBoolean("notifySong", true);
                        } else {
                            editor.putBoolean("notifySong", false);
                        }
                        // waterId is written only when the server sent an id; otherwise the
                        // previously stored id stays in place.
                        if (jsonObject.has("id")) {
                            editor.putString("waterId",
                                    jsonObject.optString("id", ""));
                        }
                        // Server field names differ from the preference keys: totalDaily goes to
                        // waterIntake, midCup to middleCup and currentCupType to notifyCup; optInt
                        // stores 0 for a missing field.
                        editor.putInt("waterIntake",
                                jsonObject.optInt("totalDaily"));
                        editor.putInt("standTotalDaily",
                                jsonObject.optInt("standTotalDaily"));
                        editor.putString("notifyCycle",
                                jsonObject.getString("noticePeriod"));
                        editor.putString("notifyTimes",
                                jsonObject.getString("noticeTime"));
                        editor.putInt("bigCup", jsonObject.optInt("bigCup"));
                        editor.putInt("middleCup",
                                jsonObject.optInt("midCup"));
                        editor.putInt("smallCup",
                                jsonObject.optInt("smallCup"));
                        editor.putInt("notifyCup",
                                jsonObject.optInt("currentCupType"));
                        // Storing the server time makes it the baseline for the next comparison.
                        editor.putLong("waterUpdateTime", jsonObject.optLong("updateTime"));
                        editor.commit();
                        // The notification setup runs only after commit has written the new
                        // values.
                        NotifyBroadcastReceiver
                                .sendInitDrinkNotify(homeActivity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
