/*
 * Holds one meal record and exposes it to ksoap2 as a 13-property SOAP object. getProperty and
 * getPropertyInfo map each index to the same field, in alphabetical order of the field names, and
 * getPropertyCount sets how many indices there are. The *Level getters fold each stored flag into
 * a small range with a modulus, so a code outside the documented values still yields a level.
 * equals and hashCode look at id alone.
 */
package com.obdania.genebook.pojo;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class Diet implements KvmSerializable{
	
	private static final long serialVersionUID = -7112438979324052737L;
	
	
	/**
	 * VarcharField.setIsKey
	 */
	private String id;
	/**
	 * VarcharField
	 */
	private String customerId;
	
	/**
	 * 记录于时
	 */ 	
	private Date recordingTime=new Date(System.currentTimeMillis());
	/**
	 * 餐时标识0,3为一级餐；1、4为二级餐；2、5为3级餐
	 */ 	
	private Integer meal=0;
	/**
	 * Sent as a String property, unlike the Integer flags; it is read only by its getter,
	 * getProperty and toString.
	 */
	private String mealingFlag="0";
	
	/**
	 * 是否餐时标识0为正常，1为食用过饱，2为食欲不振
	 */ 	
	private Integer onTimeFlag=0;
	/**
	 * 是否标识食欲0为食欲正常，1为食欲很好，2为食欲一般，3为无食欲
	 */ 	
	private Integer appetiteFlag=0;
	/**
	 * 食盐量0为正常，1为偏咸，2为偏淡
	 */ 	
	private Integer saltFlag=0;
	/**
	  * 油量0为正常，1为偏多，2为偏少
	  */ 	
	private Integer oilFlag=0;
	/**
	 * 含糖量0为正常，1为偏甜，2为无糖
	 */ 	
	private Integer sugerFlag=0;
	/**
	    * 荤食量0为正常，1为油腻，2为清淡
	    */ 	
	private Integer meatFlag=0;
	/**
	 * 食物量0为正常，1为太少，2为太多
	 */ 	
	private Integer foodFlag=0;
	/**
	 * 偏冷温偏热
	 */ 	
	private Integer hotFlag=0;


	public String getId() {
		return id;
	}


	public void setMeal(Integer meal) {
		this.meal = meal;
	}


	public void setId(String id) {
		this.id = id;
	}


	public void setRecordingTime(Date recordingTime) {
		this.recordingTime = recordingTime;
	}


	public String getCustomerId() {
		return customerId;
	}


	public void setOnTimeFlag(Integer onTimeFlag) {
		this.onTimeFlag = onTimeFlag;
	}


	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}


	public Date getRecordingTime() {
		return recordingTime;
	}


	public void setAppetiteFlag(Integer appetiteFlag) {
		this.appetiteFlag = appetiteFlag;
	}


	public void setMealingFlag(String mealingFlag) {
		this.mealingFlag = mealingFlag;
	}


	/**
	 * Maps meal codes to 1..3: meal 4 gives 4%3+1 = 2, so 1 and 4 both come out as second level. A
	 * null meal throws NullPointerException on unboxing, and Java's % keeps the sign, so meal -1
	 * gives 0.
	 */
	public Integer getMealLevel() {
		return (this.meal%3)+1;
	}


	public void setSaltFlag(Integer saltFlag) {
		this.saltFlag = saltFlag;
	}


	public String getMealingFlag() {
		return mealingFlag;
	}


	public void setOilFlag(Integer oilFlag) {
		this.oilFlag = oilFlag;
	}


	/**
	 * Returns onTimeFlag%3, so 0..2 pass through unchanged and 4 becomes 1; as with every level
	 * getter, a null flag fails on unboxing.
	 */
	public Integer getOnTimeLevel() {
		return this.onTimeFlag%3;
	}


	public void setSugerFlag(Integer sugerFlag) {
		this.sugerFlag = sugerFlag;
	}


	/**
	 * Modulus 4 leaves the four documented appetite codes 0..3 unchanged; a stored 5 becomes 1.
	 */
	public Integer getAppetiteLevel() {
		return this.appetiteFlag%4;
	}


	public void setMeatFlag(Integer meatFlag) {
		this.meatFlag = meatFlag;
	}


	/**
	 * Salt, oil, sugar, meat, food and heat levels all use %4 even though their field notes list
	 * three codes, so a stored 3 comes back as 3.
	 */
	public Integer getSaltLevel() {
		return saltFlag%4;
	}


	public void setFoodFlag(Integer foodFlag) {
		this.foodFlag = foodFlag;
	}


	public Integer getOilLevel() {
		return this.oilFlag%4;
	}


	public void setHotFlag(Integer hotFlag) {
		this.hotFlag = hotFlag;
	}


	public Integer getSugerLevel() {
		return this.sugerFlag%4;
	}


	public Integer getMeatLevel() {
		return this.meatFlag%4;
	}


	public Integer getFoodLevel() {
		return this.foodFlag%4;
	}


	public Integer getHotLevel() {
		return this.hotFlag%4;
	}
	


	@Override
	public boolean equals(Object obj) {
		// Only id decides equality, which keeps it consistent with hashCode; two records whose ids
		// are both null count as equal.
		if (obj == this)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Diet other = (Diet) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		}
		else if (!id.equals(other.id))
			return false;
		return true;
	}

	@Override
	public Object getProperty(int arg0) {
		Object value = null;
        // Index order must stay in step with getPropertyInfo, which names and types the value
        // returned here; an index outside 0..12 returns null.
        switch(arg0){
           case 0:
        	   value=appetiteFlag;
        	   break;
           case 1:
               value=customerId;
               break;
           case 2:
               value=foodFlag;
               break;
           case 3:
               value=hotFlag;
               break;
           case 4:
               value=id;
               break;
           case 5:
               value=meal;
               break;
           case 6:
               value=mealingFlag;
               break;
           case 7:
               value=meatFlag;
               break;
           case 8:
               value=oilFlag;
               break;
           case 9:
               value=onTimeFlag;
               break;
           case 10:
               // Defaults to the time the object was built unless setRecordingTime replaced it.
               value=recordingTime;
               break;
           case 11:
               value=saltFlag;
               break;
           case 12:
               value=sugerFlag;
               break;
        }
        return value;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo, because the
		// serializer asks only for indices below this count.
		return 13;
	}

	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		  
        // Fills the caller's PropertyInfo in place; the Hashtable argument is not read, and an
        // unknown index leaves the info untouched.
        switch(arg0){
           case 0:
               arg2.type=PropertyInfo.INTEGER_CLASS;
               arg2.name="appetiteFlag";
               break;
           case 1:
               arg2.type=PropertyInfo.STRING_CLASS;
               arg2.name="customerId";
               break;
           case 2:
               arg2.type=PropertyInfo.INTEGER_CLASS;
               arg2.name="foodFlag";
               break;
           case 3:
               arg2.type=PropertyInfo.INTEGER_CLASS;
               arg2.name="hotFlag";
               break;
           case 4:
               arg2.type=PropertyInfo.STRING_CLASS;
               arg2.name="id";
               break;
           case 5:
               arg2.type=PropertyInfo.INTEGER_CLASS;
               arg2.name="meal";
               break;
           case 6:
               arg2.type=PropertyInfo.STRING_CLASS;
               arg2.name="mealingFlag";
               break;
           case 7:
               arg2.type=PropertyInfo.INTEGER_CLASS;
               arg2.name="meatFlag";
               break;
           case 8:
               arg2.type=PropertyInfo.INTEGER_CLASS;
               arg2.name="oilFlag";
               break;
           case 9:
               arg2.type=PropertyInfo.INTEGER_CLASS;
               arg2.name="onTimeFlag";
               break;
           case 10:
               arg2.type=Date.class;
               arg2.name="recordingTime";
               break;
           case 11:
               arg2.type=PropertyInfo.INTEGER_CLASS;
               arg2.name="saltFlag";
               break;
           case 12:
               arg2.type=PropertyInfo.INTEGER_CLASS;
               arg2.name="sugerFlag";
               break;
        }

		
	}

	@Override
	public int hashCode() {
		// Hashes id only, to agree with equals; a null id gives 31*1+0 = 31.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		
	}

	@Override
	public String toString() {
		// Prints the raw stored flags, not the folded levels.
		return "Diet [id=" + id + ", cutomerId=" + customerId + ", recordingTime=" + recordingTime + ", meal=" + meal
				+ ", mealingFlag=" + mealingFlag + ", onTimeFlag=" + onTimeFlag + ", appetiteFlag=" + appetiteFlag
				+ ", saltFlag=" + saltFlag + ", oilFlag=" + oilFlag + ", sugerFlag=" + sugerFlag + ", mealFlag="
				+ meatFlag + ", foodFlag=" + foodFlag + ", hotFlag=" + hotFlag + "]";
	}

}
