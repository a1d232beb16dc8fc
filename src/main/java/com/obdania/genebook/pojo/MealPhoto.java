/*
 * Carries one meal photo, both as raw image and icon bytes and as URL or string forms, linked to
 * its meal by mealId. Java serialization of an instance includes the whole byte arrays.
 */
package com.obdania.genebook.pojo;

import java.io.Serializable;

public class MealPhoto implements Serializable{


	private static final long serialVersionUID = -8157494382407814146L;
	
	private String id;
    private String mealId;
    private byte[] img;
    private byte[] imgIcon;
    
    private String imgUrl;
    private String imgStr;
    private String imgIconStr;
    
    public MealPhoto() {
	}
    
	/**
	 * Keeps the arrays passed in rather than copies, so later changes to them show through getImg
	 * and getImgIcon. The id, URL and string fields stay null.
	 */
	public MealPhoto(String mealId, byte[] img, byte[] imgIcon) {
		this.mealId = mealId;
		this.img = img;
		this.imgIcon = imgIcon;
	}

	public String getId() {
		return id;
	}
	public byte[] getImg() {
		return img;
	}
	public byte[] getImgIcon() {
		return imgIcon;
	}
	public String getImgIconStr() {
		return imgIconStr;
	}
	public String getImgStr() {
		return imgStr;
	}
	
	public String getImgUrl() {
		return imgUrl;
	}
	
	public String getMealId() {
		return mealId;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setImg(byte[] img) {
		this.img = img;
	}
	public void setImgIcon(byte[] imgIcon) {
		this.imgIcon = imgIcon;
	}
	public void setImgIconStr(String imgIconStr) {
		this.imgIconStr = imgIconStr;
	}
	
	public void setImgStr(String imgStr) {
		this.imgStr = imgStr;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setMealId(String mealId) {
		this.mealId = mealId;
	}
    
    
    

}
