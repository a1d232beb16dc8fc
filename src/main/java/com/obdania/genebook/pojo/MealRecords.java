/*
 * Describes one meal of a customer: which meal it is, when it was eaten and recorded, its calorie
 * total, and the lists of MealDetail entries and MealPhoto objects that belong to it. Both element
 * types are Serializable, so serializing a record carries its details and photos along, provided
 * the list implementations are serializable too.
 */
package com.obdania.genebook.pojo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class MealRecords implements Serializable{


    private static final long serialVersionUID = -6308043043407868599L;
	private String id;
    private String customerId;
    private String mealFlag;
    private Date mealTime;
    /**
     * Stored as given; nothing here sums the calories of the MealDetail entries into it.
     */
    private Long  calories;
    private Date  createTime;
    
    /**
     * Both lists stay null until their setters run, and no constructor creates them, so callers
     * must check for null before iterating.
     */
    private List<MealDetail> mealDetaiList;
    private List<MealPhoto> mealPhotoList;
    
    public MealRecords(){}
    
    public MealRecords(String mealFlag){
    	this.mealFlag = mealFlag;
    }
    
    public MealRecords( String customerId,  String mealFlag, Date mealTime, Long calories, Date createTime){
    	this.customerId = customerId;
    	this.mealFlag = mealFlag;
    	this.mealTime = mealTime;
    	this.calories = calories;
    	this.createTime = createTime;
    }
    
    public Long getCalories() {
		return calories;
	}
    
    public Date getCreateTime() {
		return createTime;
	}
    
    public String getCustomerId() {
		return customerId;
	}
    
    public String getId() {
		return id;
	}
    
    public List<MealDetail> getMealDetaiList() {
		return mealDetaiList;
	}
    
    public String getMealFlag() {
		return mealFlag;
	}
    
    public List<MealPhoto> getMealPhotoList() {
		return mealPhotoList;
	}
    
    public Date getMealTime() {
		return mealTime;
	}
    
    public void setCalories(Long calories) {
		this.calories = calories;
	}
    
    public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
    
    public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
    
    public void setId(String id) {
		this.id = id;
	}
    
    public void setMealDetaiList(List<MealDetail> mealDetaiList) {
		this.mealDetaiList = mealDetaiList;
	}
    public void setMealFlag(String mealFlag) {
		this.mealFlag = mealFlag;
	}
    
    public void setMealPhotoList(List<MealPhoto> mealPhotoList) {
		this.mealPhotoList = mealPhotoList;
	}
    
    public void setMealTime(Date mealTime) {
		this.mealTime = mealTime;
	}
    
    
    

}
