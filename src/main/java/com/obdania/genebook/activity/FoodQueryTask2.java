/*
 * Loads one page of foods from the SOAP service on a worker thread and turns each row into
 * messages for the food selection activity's handler. doInBackground reads the request map and
 * calls BaseService.request with the customer id and the row window. onPostExecute then parses
 * every row into a FoodInfo. Handler codes are 2 for an empty page, 1 for each food and 0 once a
 * page is done. ACTION "0" clears the food list's more-pages flag and "1" the favourites list's,
 * and ACTION travels in the messages so the activity can tell pages apart.
 */
package com.obdania.genebook.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.obdania.genebook.pojo.FoodInfo;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.service2.SoapParam;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;

public class FoodQueryTask2 extends AsyncTask<Map<String, Object>, Integer, Map<String, Object>> {
    final GeneBookDietSelectFoodActivity activity;

    Context context;

    public FoodQueryTask2(GeneBookDietSelectFoodActivity paramGeneBookDietSelectFoodActivity, Context paramContext) {
        this.activity = paramGeneBookDietSelectFoodActivity;
        this.context = paramContext;
    }

    /**
     * Expects params[0] to hold URL, rowStart, rowSize, method and ACTION; a missing key throws
     * NullPointerException from toString. Returns a map with the parsed array under result and the
     * ACTION. It returns null when cancelled, empty or not valid JSON. Synchronized on the task,
     * so this and handleQueryResult do not run at once for one task.
     */
    protected synchronized Map<String, Object> queryFoods(Map<String, Object>... params) {
        Log.e("QueryTask", "-----------------start---------------");
        if (!isCancelled()) {
            Map<String, Object> map = params[0];
            String str1 = map.get("URL").toString();
            String rowStart = map.get("rowStart").toString();
            String rowSize = map.get("rowSize").toString();
            String method = map.get("method").toString();
            SoapParam rowStartParam = new SoapParam("rowStart", rowStart);
            SoapParam rowSizeParam = new SoapParam("rowSize", rowSize);
            String str2 = map.get("ACTION").toString();
            Object soapObject = BaseService.request(BaseService.vipNamespace, method, str1, BaseService.customerIdParam, rowStartParam, rowSizeParam);
            JSONArray jsonObject = null;
            // A null reply and the text [] both count as empty. The method then returns null, so
            // onPostExecute does nothing more for this page.
            if (soapObject == null || "[]".equals(soapObject.toString())) {
                // No results: tell the activity this action returned nothing
                Message message = activity.handler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("ACTION", str2);
                message.what = 2;
                message.setData(bundle);
                activity.handler.sendMessage(message);
            } else {
                try {
                    // A reply that is not a JSON array is only printed. Null is returned and no
                    // message is sent, so the activity gets no signal for this page.
                    jsonObject = new JSONArray(soapObject.toString());
                    HashMap<String, Object> hashMap = new HashMap<String, Object>(0);
                    hashMap.put("result", jsonObject);
                    hashMap.put("ACTION", str2);
                    return hashMap;
                } catch (JSONException jSONException) {
                    jSONException.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Runs on the main thread; a null map from an empty, failed or cancelled query skips all work.
     */
    protected synchronized void handleQueryResult(Map<String, Object> paramMap) {
        if (!isCancelled() && paramMap != null) {
            String str = paramMap.get("ACTION").toString();
            try {
                JSONArray jSONArray = (JSONArray) paramMap.get("result");
                Log.e("ACTION", str);
                Log.e("jsonArray.length()", jSONArray.length() + "");
                // A short page means there is nothing more to load for that list
                if (jSONArray.length() < activity.rowSize && "0".equals(str)) {
                    // Example: with rowSize 20, a page of 12 rows with ACTION "0" sets foodHasMore
                    // to false and hides the footer. A full page of 20 leaves both as they were.
                    activity.foodHasMore = false;
                    activity.foodFooter.setVisibility(View.INVISIBLE);
                } else if (jSONArray.length() < activity.rowSize && "1".equals(str)) {
                    activity.favHasMore = false;
                    activity.favFooter.setVisibility(View.INVISIBLE);
                }
                for (int i = 0; i < jSONArray.length(); i++) {
                    String id = jSONArray.getJSONObject(i).getString("id");
                    String name = jSONArray.getJSONObject(i).getString("name");
                    String calories = jSONArray.getJSONObject(i).getString("calories");
                    String imgIcon = jSONArray.getJSONObject(i).getString("imgIcon");
                    String favoriteFlag = jSONArray.getJSONObject(i).getString("favoriteFlag");
                    String s = jSONArray.getJSONObject(i).getString("remarkName");
                    // A remark name other than the text null is stored in aliasMap under the food
                    // id; the adapter shows it in place of the name.
                    if (s != null && !s.equals("null")) {
                        activity.aliasMap.put(id, s);
                    }
                    boolean isFavorite = false;
                    // isFavorite becomes true only when favoriteFlag is neither the text null nor
                    // "0" and the id was not yet in selectedFavIds. Either way, a flagged id ends
                    // up in the set once.
                    if (!"null".equals(favoriteFlag)) {
                        if (!"0".equals(favoriteFlag)) {
                            if (!activity.selectedFavIds.contains(id)) {
                                isFavorite = true;
                                activity.selectedFavIds.add(id);
                            }
                        }
                    }

                    // optInt yields 0 when unitType is missing. Only 2 selects the ml unit; any
                    // other value selects the gram unit.
                    int unitType = jSONArray.getJSONObject(i).optInt("unitType");
                    String sunit = jSONArray.getJSONObject(i).optString("unit");
                    if (sunit == null || sunit.length() == 0 || sunit.equals("null")) {
                        // With no unit given, calories are shown per 100 units. Example: calories
                        // "52" gives "52" + unitKcal + "/100" + unitGram.
                        sunit = "100";
                    }
                    String str2;

                    if (unitType == 2) {
                        // Example: calories " 90 " with unitType 2 and unit "250" shows "90" +
                        // unitKcal + "/250" + unitMl; only calories is trimmed.
                        str2 = calories.trim() + activity.unitKcal + "/" + sunit + activity.unitMl;
                    } else {
                        str2 = calories.trim() + activity.unitKcal + "/" + sunit + activity.unitGram;
                    }

                    Bundle bundle = new Bundle();
                    FoodInfo item;
                    // Float.valueOf throws NumberFormatException on a non-numeric calories or unit
                    // value; it is caught below, as a JSONException is.
                    item = new FoodInfo(id, name, str2, imgIcon, isFavorite, unitType, Float.valueOf(sunit), Float.valueOf(calories), "");
                    // nutritionTag is read with getString, so a row without it throws
                    // JSONException and ends the loop. The text null or an empty tag leaves the
                    // item without marks.
                    String marks = jSONArray.getJSONObject(i).getString("nutritionTag");
                    if (!marks.equals("null") && !marks.equals("")) {
                        item.setMarks(marks);
                    }
                    // Each food goes out as its own what=1 message, with the FoodInfo under item
                    // and the ACTION. Messages already sent stay sent if a later row fails.
                    bundle.putSerializable("item", item);

                    Message message = activity.handler.obtainMessage();
                    message.setData(bundle);
                    bundle.putString("ACTION", str);
                    message.what = 1;
                    activity.handler.sendMessage(message);
                }
                // After all rows, a what=0 message carrying only the ACTION marks the page done. A
                // JSON or number error in any row skips it, so that page ends without this signal.
                Bundle bundle = new Bundle();
                bundle.putString("ACTION", str);
                Message message = activity.handler.obtainMessage();
                message.setData(bundle);
                message.what = 0;
                activity.handler.sendMessage(message);
            } catch (JSONException e1) {
                e1.printStackTrace();
            } catch (NumberFormatException e1) {
                e1.printStackTrace();
            }
        }
        Log.e("QueryTask", "-----------------end---------------" + activity.foodHasMore);
    }

    protected void updateProgress(Integer... paramArrayOfInteger) {
        System.out.println(paramArrayOfInteger);
    }

    /**
     * The callbacks only delegate: the query runs on a worker thread, and result and progress
     * handling run on the main thread.
     */
    @Override
    protected Map<String, Object> doInBackground(Map<String, Object>... paramArrayOfMap) {
        return queryFoods(paramArrayOfMap);
    }

    @Override
    protected void onPostExecute(Map<String, Object> paramMap) {
        handleQueryResult(paramMap);
    }

    @Override
    protected void onProgressUpdate(Integer... paramArrayOfInteger) {
        updateProgress(paramArrayOfInteger);
    }
}
