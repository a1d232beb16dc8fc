/*
 * Builds one JSON object from the drink settings kept in the setting screen's preferences and
 * sends it through PersonalSetService.addOrUpdateMealWaterSet. Values missing from preferences
 * fall back to 0, false, "null", "" or cup type 1.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.service2.PersonalSetService;

import net.sf.json.JSONObject;

class UploadSettingsRunnable implements Runnable {

    final GeneBookDietDrinkSetting setting;

    UploadSettingsRunnable(GeneBookDietDrinkSetting setting) {
        super();
        this.setting = setting;
    }

    @SuppressWarnings("boxing")
    @Override
    public void run() {
        JSONObject params = new JSONObject();
        params.put("customerId", BaseService.customerIdParam.getValue());
        params.put("midCup",
                setting.prefs.getInt("middleCup", 0));
        // Booleans are sent as 1 for on and 2 for off.
        params.put("notice",
                setting.prefs.getBoolean("notify", false) ? 1 : 2);
        params.put("smallCup", setting.prefs.getInt("smallCup", 0));
        params.put("sound",
                setting.prefs.getBoolean("notifySong", false) ? 1 : 2);
        params.put("totalDaily",
                setting.prefs.getInt("waterIntake", 0));
        // Missing times default to the text "null", the same value NotifyTimeCallback may store.
        params.put("noticeTime",
                setting.prefs.getString("notifyTimes", "null"));
        params.put("noticePeriod",
                setting.prefs.getString("notifyCycle", ""));
        params.put("bigCup", setting.prefs.getInt("bigCup", 0));
        params.put("currentCupType",
                setting.prefs.getInt("notifyCup", 1));
        // A waterId of "null" is sent as an empty id, and setting.waterId also stays "" for later
        // runs.
        if (setting.waterId.equals("null")) {
            setting.waterId = "";
        }
        params.put("id", setting.waterId);
        params.put("updateTime",
                setting.prefs.getLong("waterUpdateTime", 0));
        PersonalSetService.addOrUpdateMealWaterSet(params.toString());
    }

}
