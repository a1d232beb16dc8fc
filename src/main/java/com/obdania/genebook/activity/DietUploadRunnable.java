/*
 * Sends the current diet settings to the server as one JSON object through
 * PersonalSetService.addMealSet.
 */
package com.obdania.genebook.activity;

import com.obdania.genebook.service2.PersonalSetService;

import net.sf.json.JSONObject;

class DietUploadRunnable implements Runnable {
    final GeneBookDietSetActivity activity;

    DietUploadRunnable(GeneBookDietSetActivity paramGeneBookDietSetActivity) {
        activity = paramGeneBookDietSetActivity;
    }

    @Override
    public void run() {
        JSONObject localJSONObject = new JSONObject();
        localJSONObject.put("id", activity.intakeText);
        localJSONObject.put("workType", activity.workType);
        // Intake and time come from prefs, not from the edit box, so new values must be committed
        // before this runs. Missing keys are sent as 0.
        localJSONObject.put("totalDaily", activity.prefs.getInt("foodIntake", 0));
        localJSONObject.put("updateTime", activity.prefs.getLong("dietUpdateTime", 0L));
        PersonalSetService.addMealSet(localJSONObject.toString());
    }
}
