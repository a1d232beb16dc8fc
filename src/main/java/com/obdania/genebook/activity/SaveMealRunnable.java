/*
 * Saves the chosen foods as one meal through FoodService and then pushes any pending favorite
 * changes. Each selected food and its amount become a detail map. The calories are summed into a
 * meal map holding the meal id, customer, meal type and date, both are serialized to JSON, and the
 * outcome is reported to the activity's handler as message 3. The favorite sync runs even when no
 * food is selected.
 */
package com.obdania.genebook.activity;

import android.os.Message;

import com.obdania.genebook.pojo.FoodInfo;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.service2.FoodService;
import com.obdania.genebook.service2.SoapParam;
import com.obdania.genebook.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

class SaveMealRunnable implements Runnable {
    SaveMealRunnable(GeneBookDietSelectFoodActivity activity) {
        super();

        this.activity = activity;
    }

    final GeneBookDietSelectFoodActivity activity;

    @SuppressWarnings("unchecked")
    public void run() {

        // With nothing selected, no meal is sent and no message is posted.
        if (activity.selectedFoods.size() > 0) {
            List<Map<String, Object>> foodList = new ArrayList<Map<String, Object>>();
            int mealCalories = 0;

            for (int i = 0; i < activity.selectedFoods.size(); i++) {
                FoodInfo food = activity.selectedFoods.get(i);
                Map<String, Object> foodMap = new HashMap<String, Object>();
                foodMap.put("id", null);
                foodMap.put("mealId", null);
                foodMap.put("foodId", food.getFoodId());

                // Every selected food is expected to have an amount, since AddFoodConfirmListener2
                // stores the amount at the same moment it adds the food.
                Float foodAmount = activity.selectedAmounts.get(food.getFoodId());
                foodMap.put("amount", foodAmount);

                // 添加实际热量
                int foodCalories = Math.round(((float) foodAmount / food.getUnit())
                        * food.getUnitCalories());
                // Calories scale with the amount per unit and are rounded. For example, amount
                // 150, unit 100 and 52 calories per unit give 1.5 x 52 = 78.
                foodMap.put("calories", foodCalories);

                foodMap.put("foodName", food.getFoodName());
                foodMap.put("funit", null);
                foodMap.put("fcalories", null);
                foodList.add(foodMap);
                mealCalories += foodCalories;
            }

            Map<String, Object> dayMap = new HashMap<String, Object>();
            dayMap.put("id", activity.mealId);
            dayMap.put("customerId", BaseService.customerIdParam.getValue());
            dayMap.put("mealFlag", activity.mealType);
            dayMap.put("mealTime",
                    DateUtil.parseDate(activity.mealDate, "yyyy-MM-dd").getTime());
            dayMap.put("createTime", System.currentTimeMillis());
            dayMap.put("calories", mealCalories);
            JSONObject foodJson = JSONObject.fromMap(dayMap);
            // The detail list is added to the JSON object under the key mealDetaiList, not put
            // into the map.
            foodJson.put("mealDetaiList", JSONArray.fromCollection(foodList));
            String responseString = FoodService.add(foodJson.toString());
            // The reply sets arg1: a null or empty reply means failure (0) and any other text
            // means success (1), which FoodSelectHandler turns into a toast.
            Message msg = activity.handler.obtainMessage();
            msg.what = 3;

            // 添加失败
            if (responseString == null || responseString.equals("")) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = 1;
            }

            activity.handler.sendMessage(msg);
        }

        // 最后同步收藏夹
        if (GeneBookDietSelectFoodActivity.dirtyFavIds.toString().length() != 2
                || GeneBookDietSelectFoodActivity.dirtyFoodIds.toString().length() != 2) {
            // A length of 2 is what an empty java.util collection prints, "[]", so the request is
            // made only when either pending set holds ids; both sets are emptied afterwards.
            String url = BaseService.serverBaseUrl + "/services/foodservice?wsdl";
            SoapParam param2 = new SoapParam("addFoodIds", GeneBookDietSelectFoodActivity.dirtyFoodIds.toString());
            SoapParam param3 = new SoapParam("deleteFoodIds", GeneBookDietSelectFoodActivity.dirtyFavIds.toString());
            BaseService.request(BaseService.vipNamespace,
                    "updateFavoriteFood", url, BaseService.customerIdParam,
                    param2, param3);
            GeneBookDietSelectFoodActivity.dirtyFavIds.clear();
            GeneBookDietSelectFoodActivity.dirtyFoodIds.clear();
        }
    }
}
