/*
 * Loads the diet home screen in two stages off the UI thread, taking the query string and then the
 * customer id. load first fetches the balanced-meals analysis and publishes it, so handleProgress
 * shows and caches it early. It then runs syncAndLoad, which uploads pending water records and
 * fetches the home data that handleResult shows as calorie indices and water intake and caches
 * with the selected date.
 */
package com.obdania.genebook.activity;

import android.os.AsyncTask;

import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.dao.WaterDao;
import com.obdania.genebook.service2.FoodService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

class HomeDietDataLoadTask
extends AsyncTask {
    final GeneBookDietHomeActivity activity;

    HomeDietDataLoadTask(GeneBookDietHomeActivity geneBookDietHomeActivity) {
        this.activity = geneBookDietHomeActivity;
    }

    // Pushes locally pending water records to the server, then loads the diet home data.
    private JSONObject syncAndLoad(String query, String customerId) {
        // Declared outside the try so the finally block closes it on success, failure and the
        // early return alike.
        WaterDao waterDao = null;
        try {
            waterDao = WaterDao.getInstance(AppContext.getInstance());
            List<WaterRecord> list = waterDao.getPending(customerId);
            if (list != null && list.size() > 0) {
                JSONArray jSONArray = new JSONArray();
                ArrayList<WaterRecord> arrayList = new ArrayList<WaterRecord>();
                // string2 gathers server cup ids and string gathers local row ids of deleted
                // records, each followed by a comma, e.g. "12,15,".
                String string2 = "";
                String string = "";
                Iterator<WaterRecord> iterator = list.iterator();
                while (iterator.hasNext()) {
                    WaterRecord record = iterator.next();
                    // status 3: deleted locally, 1: added locally, 2: synced
                    if (record.getStatus() == 3) {
                        string2 = String.valueOf(string2) + record.getCupId();
                        string2 = String.valueOf(string2) + ",";
                        string = String.valueOf(string) + record.getRowId();
                        string = String.valueOf(string) + ",";
                        continue;
                    }
                    if (record.getStatus() != 1) continue;
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("cupSize", record.getCupType());
                    jSONObject.put("waterAmount", record.getWaterAmount());
                    jSONObject.put("createTime", record.getTimeStamp());
                    jSONObject.put("customerId", customerId);
                    jSONArray.put(jSONObject);
                    arrayList.add(record);
                }
                // The trailing comma is cut before use, so "12,15," becomes "12,15"; a reply of
                // exactly true deletes those rows locally.
                if (!string2.equals("")) {
                    if (FoodService.synchronDelByIds(string2.substring(0, string2.length() - 1)).equals("true")) {
                        waterDao.deleteByIds(string.substring(0, string.length() - 1));
                    } else {
                        waterDao.markSynced(string.substring(0, string.length() - 1));
                    }
                }
                if (arrayList.size() > 0) {
                    // The reply is a comma-separated id list; the n-th id goes to the n-th record
                    // in arrayList, the same order the records entered jSONArray.
                    String ids = FoodService.synchronBatchInsert(jSONArray.toString());
                    if (!ids.equals("")) {
                        String[] idArray = ids.split(",");
                        for (int n = 0; n < idArray.length; ++n) {
                            arrayList.get(n).setCupId(idArray[n]);
                            arrayList.get(n).setStatus(2);
                        }
                    }
                    waterDao.updateList(arrayList);
                }
            }
            // The home data is fetched even when nothing needed syncing; any exception in syncing
            // or fetching yields null.
            return new JSONObject(FoodService.getFoodHome(query));
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
        finally {
            if (waterDao != null) {
                waterDao.close();
            }
        }
    }

    protected JSONObject load(String ... arrstring) {
        JSONObject jSONObject = null;
        if (!this.isCancelled()) {
            try {
                // Published as soon as it arrives; a failure here is only logged and the main load
                // still runs.
                JSONObject jSONObject2 = new JSONObject(FoodService.getMealsBalanced(arrstring[0]).toString());
                this.publishProgress(new JSONObject[]{jSONObject2});
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
            jSONObject = this.syncAndLoad(arrstring[0], arrstring[1]);
        }
        return jSONObject;
    }

    protected void handleResult(JSONObject jSONObject) {
        // Cleared before the cancel and null checks, so it is false after every completed run,
        // with or without data.
        this.activity.loading = false;
        if (this.isCancelled()) return;
        if (jSONObject == null) return;
        this.activity.showCalorieIndices(jSONObject);
        this.activity.updateWaterIntake(jSONObject.optInt("todayWater"), jSONObject.optInt("referWater"));
        // referWater is saved as waterIntake and the date of this data as dietHomeCacheDate;
        // optInt gives 0 for a missing key.
        this.activity.preferences.edit().putInt("waterIntake", jSONObject.optInt("referWater")).putString("dietHomeCacheDate", this.activity.selectedDate).commit();
    }

    protected void handleProgress(JSONObject ... arrjSONObject) {
        if (arrjSONObject == null) return;
        if (arrjSONObject[0] == null) return;
        this.activity.showAnalysis(arrjSONObject[0]);
        this.activity.preferences.edit().putString("dietHomeAnalys", arrjSONObject[0].toString()).commit();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return load((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((JSONObject) result);
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        handleProgress((JSONObject[]) values);
    }
}
