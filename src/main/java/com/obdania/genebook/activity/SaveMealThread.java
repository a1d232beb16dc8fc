/*
 * Builds the meal record JSON on a background thread, sends it to FoodService, then posts the
 * outcome to the activity's handler. The record holds the meal id, the customer id, mealFlag, and
 * the meal date in milliseconds. It also carries one detail per selected food and one Base64 entry
 * per bitmap. If mealRecords exists the record is updated along with the joined imagePaths;
 * otherwise it is added. DietAddHandler reads arg1 and arg2 from the posted message.
 */
package com.obdania.genebook.activity;

import android.graphics.Bitmap;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.service2.FoodService;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.util.DateUtil;

/** 保存膳食信息的线程 */
	class SaveMealThread extends Thread {
		final GeneBookDietAddActivity activity;
		
		SaveMealThread(GeneBookDietAddActivity dietAddActivity) {
			activity = dietAddActivity;
		}

		@Override
		public void run() {
			Map map = new HashMap();
			map.put("id", activity.mealRecordId);
			map.put("customerId", BaseService.customerIdParam
					.getValue());
			map.put("mealFlag", activity.mealFlag);
			// mealDate must be in yyyy-MM-dd form, as DietDateConfirmListener builds it; calories
			// and the detail and photo ids are sent as 0 or null.
			Long tm = DateUtil.parseDate(activity.mealDate, "yyyy-MM-dd")
					.getTime();
			map.put("mealTime", tm);
			map.put("calories", 0);
			map.put("createTime", System.currentTimeMillis());
			JSONObject json = JSONObject.fromMap(map);
			List mealDetails = new ArrayList();
			for (int i = 0; i < activity.selectedFoods.size(); i++) {
				Map p = new HashMap();
				p.put("id", null);
				p.put("mealId", null);
				p.put("foodId",activity. selectedFoods.get(i).getFoodId());
				String weight = String.valueOf(activity.selectedFoods.get(i).getAmount());
				// An amount of 0 is sent as 100, matching the "100g" the list shows for it.
				if(weight == null || "0".equals(weight)){
					weight = "100";
				}
				p.put("amount", Integer.parseInt(weight));
				p.put("calories", 0);
				p.put("foodName",activity.selectedFoods.get(i).getFoodName());
				p.put("funit", null);
				p.put("fcalories", null);
				mealDetails.add(p);
			}
			json.put("mealDetaiList", JSONArray.fromCollection(mealDetails));

			List imgs = new ArrayList();
			for (int i = 0; i < activity.bitmaps.size(); i++) {
				Map img = new HashMap();
				img.put("id", null);
				img.put("mealId", null);
				// Each bitmap is encoded whole into the JSON string, so the request grows with the
				// number of photos.
				String base64 = BitmapUtils.bitmapToBase64((Bitmap) activity.bitmaps.get(i));
				System.out.println(base64.length());
				img.put("imgStr", base64);
				img.put("imgUrl", null);
				imgs.add(img);
			}
			json.put("mealPhotoList", JSONArray.fromCollection(imgs));
			Object result = null;
			// The paths are joined with commas and the trailing comma is cut off, so paths a and b
			// give "a,b" and an empty list gives "".
			if (activity.mealRecords != null) {
				// 如果已有mealrecords则更新
				String imgStr="";
				for(int i=0;i<activity.imagePaths.size();i++){
					imgStr = imgStr+activity.imagePaths.get(i)+",";
				}
				if(imgStr.length()>0){
					imgStr = imgStr.substring(0, imgStr.length()-1);
				}
				result = FoodService.updateMealRecordsWithDelete(json.toString(),imgStr);
			} else {
				result = FoodService.add(json.toString());
			}
			Message m = new Message();
			System.out.println("result=========" + result);
			// The reply is mapped as follows: null or "" gives arg1 0; a single digit such as "5"
			// gives arg1 2 with arg2 5; anything else, including "12", gives arg1 1.
			if (result == null || "".equals(result)) {
				m.arg1 = 0;
			} else {
				if (String.valueOf(result).matches("^[0-9]$")) {
					m.arg1 = 2;
					m.arg2 = Integer.valueOf(String.valueOf(result));
				} else {
					m.arg1 = 1;
				}
			}
			activity.handler.sendMessage(m);
		}
	}
