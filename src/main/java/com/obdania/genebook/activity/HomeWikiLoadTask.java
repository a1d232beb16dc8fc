/*
 * Downloads two wiki JSON arrays in the background and caches them in the activity's preferences.
 * load puts the water result at index 0 and the food result at index 1; a failed or empty download
 * gives null there. handleResult stores each slot that holds an array and passes the food array to
 * showMealTimes.
 */
package com.obdania.genebook.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import net.sf.json.JSONArray;

class HomeWikiLoadTask
extends AsyncTask {
    final GeneBookDietHomeActivity activity;

    HomeWikiLoadTask(GeneBookDietHomeActivity geneBookDietHomeActivity) {
        this.activity = geneBookDietHomeActivity;
    }

    // Downloads the given URL and parses the body as a JSON array; null when empty or on failure.
    private JSONArray fetchJsonArray(String url) {
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection)new URL(url).openConnection();
            // Only the 15 second connect timeout is set; no read timeout is set here.
            connection.setConnectTimeout(15000);
            connection.setDoInput(true);
            connection.setDoOutput(false);
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            String line;
            // readLine drops line breaks, so lines are joined directly; JSON parsing does not need
            // them.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            // An empty body yields null rather than an empty array.
            if (builder.length() > 0) {
                return new JSONArray(builder.toString());
            }
            return null;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
        finally {
            // Closing and disconnecting run on every path, including the returns above.
            if (reader != null) {
                try {
                    reader.close();
                }
                catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    protected JSONArray load(Void ... arrvoid) {
        JSONArray jSONArray = null;
        if (!this.isCancelled()) {
            jSONArray = new JSONArray();
            // Order matters: handleResult reads index 0 as the water wiki and index 1 as the food
            // wiki.
            jSONArray.put(this.fetchJsonArray(com.obdania.genebook.service2.BaseService.onServer("http://wiki.example/file/newimages/wiki/getWikiJsonByFatherKey/water")));
            jSONArray.put(this.fetchJsonArray(com.obdania.genebook.service2.BaseService.onServer("http://wiki.example/file/newimages/wiki/getFoodWiki")));
        }
        return jSONArray;
    }

    protected void handleResult(JSONArray jSONArray) {
        if (this.isCancelled()) return;
        SharedPreferences.Editor editor = this.activity.preferences.edit();
        if (jSONArray.optJSONArray(0) != null) {
            // Each key is committed on its own, so the water entry is saved even when the food
            // slot holds no array.
            editor.putString("waterWiKi", jSONArray.optJSONArray(0).toString()).commit();
        }
        if (jSONArray.optJSONArray(1) != null) {
            editor.putString("foodWiKi", jSONArray.optJSONArray(1).toString()).commit();
            this.activity.showMealTimes(jSONArray.optJSONArray(1));
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return load((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((JSONArray) result);
    }
}
