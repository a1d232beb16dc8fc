/*
 * Holds one food item: name, description, image reference, id, favourite and selected flags, an
 * amount, unit and calorie data, and comma-separated marks. The constructors set different subsets
 * of fields. Fields a constructor skips keep their defaults: null strings, zero numbers, and false
 * for fav and select.
 */
package com.obdania.genebook.pojo;

import java.io.Serializable;

public class FoodInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String foodName; // 食物名称
	private String foodInfo;
	private String foodImage;
	private boolean fav=false;
	private long amount;
	private boolean select=false;
	private String foodId;
	private int unitType;	//单位类型
	private float unit;	//G
	private float unitCalories;	//单位卡路路里
	private String mark; // 标记,可能有多个，逗号分隔
	/**
	 * mark and marks are independent: setMark stores only the raw string, and marks stays null
	 * until setMarks is called.
	 */
	private String[] marks;
	
	public FoodInfo() {
		super();
	}
	/**
	 * The boxed Boolean arguments are unboxed on assignment, so passing null throws
	 * NullPointerException.
	 */
	public FoodInfo(String foodName,  String foodInfo,
			String foodImage, Boolean fav,Boolean select,String foodId ) {
		super();
		this.foodName = foodName;
		this.foodInfo = foodInfo;
		this.foodImage = foodImage;
		this.fav=fav;
		this.foodId=foodId;
		this.select=select;
	}
	public FoodInfo(String foodId, String foodName,   String foodInfo,
			String foodImage) {
		super();
		this.foodId = foodId;
		this.foodName = foodName;
		this.foodInfo = foodInfo;
		this.foodImage = foodImage;
	}
	
	/**
	 * unit and unitCalories are unboxed from Float, so null throws; amount and select keep their
	 * defaults.
	 */
	public FoodInfo(String foodId, String foodName,   String foodInfo,
			String foodImage,boolean fav,int unitType,Float unit,Float unitCalories,String mark) {
		super();
		this.foodId = foodId;
		this.foodName = foodName;
		this.foodInfo = foodInfo;
		this.foodImage = foodImage;
		this.fav=fav;
		this.unitType=unitType;
		this.unit=unit;
		this.unitCalories=unitCalories;
		this.mark=mark;
	}
	public long getAmount() {
		return amount;
	}

	public String getFoodId() {
		return foodId;
	}

	public String getFoodImage() {
		return foodImage;
	}

	public String getFoodInfo() {
		return foodInfo;
	}

	public String getFoodName() {
		return foodName;
	}

	public String getMark() {
		return mark;
	}

	public String[] getMarks() {
		return marks;
	}
	
	/**
	 * Returns foodName as it is.
	 */
	public String getPy() {
		return this.foodName;
	}

	public float getUnit() {
		return unit;
	}

	public float getUnitCalories() {
		return unitCalories;
	}

	public int getUnitType() {
		return unitType;
	}

	public boolean isFav() {
		return fav;
	}
	public boolean isSelect() {
		return select;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	public void setFav(boolean fav) {
		this.fav = fav;
	}

	public void setFoodId(String foodId) {
		this.foodId = foodId;
	}

	public void setFoodImage(String foodImage) {
		this.foodImage = foodImage;
	}

	public void setFoodInfo(String foodInfo) {
		this.foodInfo = foodInfo;
	}

	public void setFoodName(String foodName) {
		this.foodName = foodName;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}
	/**
	 * Splits on commas, so "a,b" gives two entries; trailing empty parts are dropped, so "a,b,"
	 * also gives two. ms must be non-null, and mark is not updated.
	 */
	public void setMarks(String ms) {
		marks = ms.split(",");
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public void setUnit(float unit) {
		this.unit = unit;
	}

	public void setUnitCalories(float unitCalories) {
		this.unitCalories = unitCalories;
	}

	public void setUnitType(int unitType) {
		this.unitType = unitType;
	}
	
}
