/*
 * Holds one food entry of a meal: which food and which meal it belongs to by id, the amount,
 * per-unit figures, the calories and image strings. The numbers are wrapper Longs, so an unset
 * number is null rather than 0.
 */
package com.obdania.genebook.pojo;

import java.io.Serializable;

public class MealDetail  implements Serializable {


    private static final long serialVersionUID = 4826582030343770653L;

    private String id;
    
    private String foodId;
    private String mealId;
    
    private String foodName;
    /**
     * funit and fcalories are stored independently of amount and calories, and nothing in this
     * class derives one pair from the other.
     */
    private Long funit;
    private Long fcalories;
    
    private Long amount;
    private Long calories;
    
    private String imgIconStr;
    private String imgStr;
    
    public MealDetail() {
	}
    
    
    
    /**
     * Sets only mealId, foodId and calories. Every other field stays null, and unboxing one of
     * those null Longs into a long throws NullPointerException.
     */
    public MealDetail(String mealId, String foodId, Long calories) {
		this.mealId = mealId;
		this.foodId = foodId;
		this.calories = calories;
	}

    
    
	public Long getAmount() {
		return amount;
	}
	public Long getCalories() {
		return calories;
	}
	public Long getFcalories() {
		return fcalories;
	}
	public String getFoodId() {
		return foodId;
	}
	public String getFoodName() {
		return foodName;
	}
	public Long getFunit() {
		return funit;
	}
	public String getId() {
		return id;
	}
	public String getImgIconStr() {
		return imgIconStr;
	}
	public String getImgStr() {
		return imgStr;
	}
	public String getMealId() {
		return mealId;
	}
	public void setAmount(Long amount) {
		this.amount = amount;
	}
	public void setCalories(Long calories) {
		this.calories = calories;
	}
	public void setFcalories(Long fcalories) {
		this.fcalories = fcalories;
	}
	public void setFoodId(String foodId) {
		this.foodId = foodId;
	}
	public void setFoodName(String foodName) {
		this.foodName = foodName;
	}
	public void setFunit(Long funit) {
		this.funit = funit;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImgIconStr(String imgIconStr) {
		this.imgIconStr = imgIconStr;
	}
	
	public void setImgStr(String imgStr) {
		this.imgStr = imgStr;
	}
	
	public void setMealId(String mealId) {
		this.mealId = mealId;
	}

}
