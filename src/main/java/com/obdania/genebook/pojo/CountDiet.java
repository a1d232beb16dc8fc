/*
 * Holds one meal's nutrient totals and builds them from JSON. fromJSON reads the count fields,
 * using 0 for missing ones, and parses the meal time with the given date pattern. setReturnValue
 * then picks which nutrient the inherited value field, and so getValue, exposes.
 */
package com.obdania.genebook.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.obdania.genebook.util.DateUtil;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 饮食实体类
 */
public class CountDiet extends BaseMeasure implements Serializable{
	private static final long serialVersionUID = 1L;
	private float protein;//蛋白质含量
	private float cho;//碳水
	private float fat;//脂肪
	private float water;//水
	private Date mealTime;//称量时间
	
	public static CountDiet fromJSON(JSONObject jobj,String format){
		CountDiet measure = new CountDiet();
		measure.setCountCho((float)jobj.optDouble("countCho", 0));
		measure.setCountProtein((float)jobj.optDouble("countProtein", 0));
		measure.setCountWater((float)jobj.optDouble("countWater", 0));
		measure.setCountFat((float)jobj.optDouble("countFat", 0));
		measure.setCountMealTime(DateUtil.parseDate(jobj.optString("countMealTime"), format));
		return measure;
	}
	/**
	 * Each element is expected to be a JSON object; an empty array yields an empty list.
	 */
	public static List<BaseMeasure> fromJSONArray(JSONArray jsonArray,String format){
		List<BaseMeasure> list = new ArrayList<BaseMeasure>();
		for (int i = 0; i < jsonArray.length(); i++) {
			// The first element is always parsed with the fixed pattern yyyy-MM-dd HH:mm:ss, and
			// every later one with the caller's format.
			if (i==0) {
				list.add(CountDiet.fromJSON(jsonArray.optJSONObject(i), "yyyy-MM-dd HH:mm:ss"));
			}else {
				list.add(CountDiet.fromJSON(jsonArray.optJSONObject(i),format));
			}
		}
		return list;
	}
	public float getCountCho() {
		return cho;
	}
	public float getCountFat() {
		return fat;
	}
	public float getCountProtein() {
		return protein;
	}
	public float getCountWater(){
		return water;
	}
	@Override
	public Date getCreateTime() {
		return mealTime;
	}

	@Override
	public float getValue() {
		return value;
	}
	public void setCountCho(float cho) {
		this.cho = cho;
	}
	public void setCountFat(float fat) {
		this.fat = fat;
	}
	
	public void setCountMealTime(Date mealTime) {
		this.mealTime = mealTime;
	}
	public void setCountProtein(float protein) {
		this.protein = protein;
	}
	
	
	public void setCountWater(float water) {
		this.water = water;
	}
	@Override
	public void setReturnValue(String choose) {
		// choose must be non-null. The keys cho, foodFat, mealWater and protein select a nutrient,
		// so foodFat makes getValue return fat; any other key leaves value as it was.
		if(choose.equals("cho")){
			value = cho;
		}else if(choose.equals("foodFat")){
			value = fat;
		}else if(choose.equals("mealWater")){
			value = water;
		}else if(choose.equals("protein")){
			value = protein;
		}
	}
	@Override
	public String toString() {
		return "Countdiet [countMealTime=" + mealTime + ", countProtein="
				+ protein + ", countCho=" + cho + ", countFat=" + fat + ", countWater=" + water +"]";
	}
}
