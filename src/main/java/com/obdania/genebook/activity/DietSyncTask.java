/*
 * Fetches the saved meal settings from the server on a worker thread. Back on the main thread, it
 * adopts them when they are newer than the local copy. Unless the task was cancelled, it then runs
 * the activity's intake check with false, even when the fetch failed.
 */
package com.obdania.genebook.activity;

import android.os.AsyncTask;

import com.obdania.genebook.service2.PersonalSetService;

import net.sf.json.JSONObject;

class DietSyncTask extends AsyncTask<Void, Void, JSONObject> {
    final GeneBookDietSetActivity activity;

    DietSyncTask(GeneBookDietSetActivity paramGeneBookDietSetActivity) {
        this.activity = paramGeneBookDietSetActivity;
    }

    /**
     * Returns null when cancelled, or when the fetch or the JSON parse throws; the error is only
     * printed.
     */
    protected JSONObject loadDietData(Void... paramVarArgs) {
        if (!isCancelled()) try {
            JSONObject localJSONObject = new JSONObject(PersonalSetService.getMealSet());
            return localJSONObject;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return null;
    }

    protected void applyDietData(JSONObject paramJSONObject) {
        if (!isCancelled()) {
            // Take the server values only when they are newer than the local ones
            if (paramJSONObject != null && (paramJSONObject.optString("updateTime").equals("null") || paramJSONObject.optLong("updateTime") > activity.prefs.getLong("dietUpdateTime", 0L))) {
                // An updateTime given as the text null also counts as newer. Otherwise a server
                // time of 1700 against a stored 1500 is applied, and 1500 against 1700 is not.
                activity.foodIntake = activity.parseIntakeValue(paramJSONObject.getString("totalDaily"));
                // totalDaily and workType both pass through parseIntakeValue and are committed to
                // prefs before loadSettings runs.
                activity.prefs.edit().putInt("foodIntake", activity.parseIntakeValue(paramJSONObject.getString("totalDaily"))).putInt("workType", activity.parseIntakeValue(paramJSONObject.getString("workType"))).commit();

                activity.loadSettings();
            }
            // Reached whether the result was applied, older or null.
            activity.confirmBeforeExit(false);
        }
    }

    @Override
    protected JSONObject doInBackground(Void... paramVarArgs) {
        return loadDietData(paramVarArgs);
    }

    @Override
    protected void onPostExecute(JSONObject paramJSONObject) {
        applyDietData(paramJSONObject);
    }
}
