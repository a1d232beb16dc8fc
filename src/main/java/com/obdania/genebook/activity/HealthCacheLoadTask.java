/*
 * Loads base metabolic data for the activity's selected date off the UI thread and applies it to
 * the diet health screen. The Boolean given to execute records whether cached data is already on
 * screen, and it travels with the result so handleResult can keep that cached view when the fetch
 * fails.
 */
package com.obdania.genebook.activity;

import android.os.AsyncTask;

import com.obdania.genebook.service2.FoodService;
import com.obdania.genebook.util.DateTimeUtil;

import net.sf.json.JSONObject;

class HealthCacheLoadTask
extends AsyncTask {
    final GeneBookDietHealthActivity activity;

    HealthCacheLoadTask(GeneBookDietHealthActivity geneBookDietHealthActivity) {
        this.activity = geneBookDietHealthActivity;
    }

    protected JSONObject load(Boolean ... arrbl) {
        JSONObject jSONObject = null;
        if (!this.isCancelled()) {
            jSONObject = new JSONObject();
            // Stored before the fetch, so the flag survives even if the fetch below throws and
            // leaves no result key.
            jSONObject.put("hitCache", arrbl[0]);
            try {
                jSONObject.put("result", new JSONObject(FoodService.getBaseMetabolic(this.activity.selectedDate)));
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return jSONObject;
    }

    protected void handleResult(JSONObject jSONObject) {
        if (this.isCancelled()) return;
        if (jSONObject == null) return;
        this.activity.nextDayButton.setEnabled(true);
        if (this.activity.selectedDate.equals(DateTimeUtil.getCurrentDate())) {
            this.activity.prevDayButton.setEnabled(false);
        } else {
            this.activity.prevDayButton.setEnabled(true);
        }
        if (jSONObject.optJSONObject("result") != null) {
            this.activity.updateHealth(jSONObject.optJSONObject("result"));
            return;
        }
        // With no result, a cache hit leaves the cached figures in place; only a miss clears the
        // view through updateHealth(null).
        if (jSONObject.optBoolean("hitCache")) return;
        this.activity.updateHealth(null);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return load((Boolean[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((JSONObject) result);
    }
}
