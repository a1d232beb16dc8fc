/*
 * Carries a customer's birthday, gender, height, weight, nickname and image reference, and exposes
 * them to ksoap2 serialization through KvmSerializable. getPropertyCount, getProperty and
 * getPropertyInfo share one index order from 0 to 5, so each value is paired with its name and
 * type by index. Adding a field means updating all three together.
 */
package com.obdania.genebook.pojo;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * 客户基本信息实体类
 */
public class CustomerBaseInfo implements Serializable,KvmSerializable{

	private static final long serialVersionUID = 1L;
	private Date birthday;
	private String gender;
	private int height;
	private float weight;
	private String nickName;
	private String imageCenter;
	
	public Date getBirthday() {
		return birthday;
	}
	public String getGender() {
		return gender;
	}
	public int getHeight() {
		return height;
	}
	public String getImageCenter() {
		return imageCenter;
	}
	public String getNickName() {
		return nickName;
	}
	
	@Override
	public Object getProperty(int index) {
		switch(index){    
        case 0:    
            return birthday;    
        case 1:    
            return gender;    
        case 2:    
            return height;    
        case 3:    
            return weight;   
        case 4:    
            return nickName;   
        case 5:    
            return imageCenter; 
        }    
        return null;    
	}
	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo, since the serializer
		// asks only for indices below this count.
		return 6;
	}
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo arg2) {
		switch (index) {
        case 0:
            arg2.type = Date.class;
            arg2.name = "birthday";
            break;
        case 1:
            arg2.type = PropertyInfo.STRING_CLASS;  
            arg2.name = "gender";
            break;
        case 2:
            arg2.type = PropertyInfo.INTEGER_CLASS;  
            arg2.name = "height";
            break;
        case 3:
            arg2.type = Float.class;
            arg2.name = "weight";
            break;
        case 4:
            arg2.type = PropertyInfo.STRING_CLASS;  
            arg2.name = "nickName";
            break;
        case 5:
            arg2.type = PropertyInfo.STRING_CLASS;  
            arg2.name = "imageCenter";
            break;
         }    
	}
	public float getWeight() {
		return weight;
	}
	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}
	
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setImageCenter(String imageCenter) {
		this.imageCenter = imageCenter;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	@Override
	public void setProperty(int index, Object obj) {
	}
	

	public void setWeight(float weight) {
		this.weight = weight;
	}
	@Override
	public String toString() {
		return "CustomerBaseInfo [birthday=" + birthday
				+ ", gender=" + gender + ", height=" + height + ", weight="
				+ weight +"]";
	}
	

}
