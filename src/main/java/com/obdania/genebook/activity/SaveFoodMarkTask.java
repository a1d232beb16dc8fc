/*
 * Sends a food's remark to the server in the background and mirrors it into the activity's alias
 * map. The arguments are the food id and the remark. The result is that same pair when the service
 * answers "true", and null otherwise or when cancelled. On success the old alias is removed, a
 * non-empty new one is stored, and the aliases are reloaded.
 */
package com.obdania.genebook.activity;

import android.os.AsyncTask;

import com.obdania.genebook.service2.FoodService;

public class SaveFoodMarkTask extends AsyncTask<String, Void, String[]> {

    final GeneBookDietAliasActivity activity;

    protected SaveFoodMarkTask(GeneBookDietAliasActivity activity) {
        super();
        this.activity = activity;
    }

    protected String[] saveFoodMark(String... food) {
        if (!isCancelled()) {
            if (!FoodService.updateCustomerFoodRemark(food[0], food[1])
                    .equals("true")) {
                food = null;
            }
        } else {
            food = null;
        }
        return food;
    }

    protected void applySaveResult(String[] food) {
        super.onPostExecute(food);
        if (!isCancelled() && food != null) {
            if (activity.aliasMap.containsKey(food[0])) {
                activity.aliasMap.remove(food[0]);
            }
            if (!food[1].equals("")) {
                activity.aliasMap.put(food[0], food[1]);
            }
            activity.loadAliases();
        }
    }

    @Override
    protected String[] doInBackground(String... params) {
        return saveFoodMark(params);
    }

    @Override
    protected void onPostExecute(String[] result) {
        applySaveResult(result);
    }
}
