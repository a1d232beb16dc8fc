/*
 * Fetches the meal-balance analysis for the activity's selected day in the background and renders
 * it on the UI thread. The background step wraps the service's JSON as {hitCache, result}; if the
 * call fails, result is left out. Afterwards the activity renders the data, or renders an empty
 * state only when hitCache is false. The day navigation buttons are then updated.
 */
package com.obdania.genebook.activity;

import android.os.AsyncTask;
import android.text.format.DateUtils;

import com.obdania.genebook.service2.FoodService;
import com.obdania.genebook.util.DateUtil;

import net.sf.json.JSONObject;

class LoadAnalysisTask extends AsyncTask<Boolean, Void, JSONObject> {

    final GeneBookDietAnalysisActivity activity;

    LoadAnalysisTask(GeneBookDietAnalysisActivity activity) {
        super();
        this.activity = activity;
    }

    protected JSONObject loadAnalysis(Boolean... hitCache) {
        JSONObject result = null;
        if (!isCancelled()) {
            result = new JSONObject();
            // hitCache is the first execute argument. When it is true, a missing result leaves the
            // current display as it is instead of rendering null.
            result.put("hitCache", hitCache[0]);
            try {
                result.put(
                        "result",
                        new JSONObject(FoodService.getMealsBalanced(DateUtil.formatDateDay(activity.calendar.getTime()))));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    protected void onResult(JSONObject result) {
        // A cancelled task, or a null wrapper from a task cancelled before loading, changes
        // nothing on screen.
        if (!isCancelled() && result != null) {
            // When data is found and the selected day is today, cacheLoaded is set.
            if (result.optJSONObject("result") != null) {
                activity.renderAnalysis(result.optJSONObject("result"));
                if (DateUtils.isToday(activity.calendar.getTimeInMillis())) {
                    activity.cacheLoaded = true;
                }
            } else if (!result.optBoolean("hitCache")) {
                activity.renderAnalysis(null);
            }
            activity.nextButton.setEnabled(true);
            // Moving forward (the diet_list_yestoday button) is blocked on today, so no future day
            // can be selected.
            if (DateUtils.isToday(activity.calendar.getTimeInMillis())) {
                activity.yesterdayButton.setEnabled(false);
            } else {
                activity.yesterdayButton.setEnabled(true);
            }
        }
    }

    @Override
    protected JSONObject doInBackground(Boolean... params) {
        return loadAnalysis(params);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        onResult(result);
    }

}
