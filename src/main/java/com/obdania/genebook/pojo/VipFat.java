/*
 * Holds one body-fat measurement record for a customer and moves it between three forms. The first
 * is a net.sf.json object, read by fromJSON or fromJSONArray. The second is a ksoap2
 * KvmSerializable property list, where getPropertyCount, getPropertyInfo and getProperty describe
 * thirteen indexed properties. The third is display text, where getFatValue and getBwValue round
 * to one decimal. copy makes a shallow clone, so the two objects share their Date instances.
 */
package com.obdania.genebook.pojo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * 用户脂肪体豹
 * 
 */
public class VipFat implements Serializable, Cloneable, KvmSerializable {

	private static final long serialVersionUID = -1985652305948792471L;
	
	private String id = "";//用户ID
	private String customerId = "";//用户客户号
	private Date createTime;//创建时间
	private float fat = 0;//脂肪率
	private float bmi = 0;//BMI
	private Integer bmr = 0;//代谢
	private Integer health = 0;//体检
	private Integer build = 0;//内脏
	private float bw = 0;//BW
	private Integer water = 0;//体内水分
	private String criterion;//体脂率校正值或修正值
	/**
	 * Stamped from the clock when the object is constructed, so a bean filled only by setters
	 * keeps that moment unless setAddTime replaces it; fromJSON always replaces it.
	 */
	private Date addTime = new Date(System.currentTimeMillis());//添加时间
	private String comment;
	
	public Date getAddTime() {
		return addTime;
	}
	public float getBmi() {
		return bmi;
	}
	public Integer getBmr() {
		return bmr;
	}
	public Integer getBuild() {
		return build;
	}
	public float getBw() {
		return bw;
	}//保留一位小数
	/**
	 * new BigDecimal(bw) takes the exact binary value of the float, and setScale then rounds half
	 * up to one decimal: 12.25f, exactly representable, gives "12.3", while 65.04f gives "65.0".
	 * For a NaN or infinite bw the constructor throws, and the fallback returns the plain
	 * String.valueOf text such as "NaN".
	 */
	public String getBwValue() {
		String bwStr=null;
		try {
			BigDecimal b=new BigDecimal(bw);
			bwStr=String.valueOf(b.setScale(1, BigDecimal.ROUND_HALF_UP));
		} catch (Exception e) {
			e.printStackTrace();
			bwStr = String.valueOf(bw);
		}
		return bwStr;
	}
	
	public String getComment() {
		return comment;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public String getCriterion() {
		return criterion;
	}
	public String getCustomerId() {
		return customerId;
	}
	public float getFat() {
		return fat;
	} //保留一位小数
	
	/**
	 * Rounds fat the same way as getBwValue, so 18.75f becomes "18.8". When BigDecimal rejects a
	 * NaN or infinite fat, this returns the empty string instead of the raw number.
	 */
	public String getFatValue() {
		String fatStr="";
		try {
			BigDecimal b=new BigDecimal(fat);
			fatStr=String.valueOf(b.setScale(1,BigDecimal.ROUND_HALF_UP));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fatStr;
	}
	
	public Integer getHealth() {
		return health;
	}
	public String getId() {
		return id;
	}
	public Integer getWater() {
		return water;
	}
	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}
	public void setBmi(float bmi) {
		this.bmi = bmi;
	}
	public void setBmr(Integer bmr) {
		this.bmr = bmr;
	}
	public void setBuild(Integer build) {
		this.build = build;
	}
	public void setBw(float bw) {
		this.bw = bw;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public void setCriterion(String criterion) {
		this.criterion = criterion;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public void setFat(float fat) {
		this.fat = fat;
	}
	public void setHealth(Integer health) {
		this.health = health;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setWater(Integer water) {
		this.water = water;
	}
	@Override
	public String toString() {
		return "VipFat [id=" + id + ", customerId=" + customerId + ", "
				+ "createTime=" + createTime + ", fat=" + fat + ", bmi="
				+ bmi + ", bmr=" + bmr + ", health=" + health + ", build="
				+ build + ", bw=" + bw + ", water=" + water + ", addTime="
				+ addTime + "]";
	}
	/**
	 * Object.clone copies each field as it stands, so the result shares the createTime and addTime
	 * Date objects with vipFat, and changing a Date in place shows in both. Since the class
	 * implements Cloneable, the catch branch is not reached, and a null argument throws
	 * NullPointerException.
	 */
	public static VipFat copy(VipFat vipFat){
		VipFat neoVipFat = null;
		try {
			neoVipFat=(VipFat) vipFat.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return neoVipFat;
	}
	
	/**
	 * A missing createTime or addTime becomes 0, so the Date is the epoch, not null. optString
	 * never returns null but "", so an absent bmi, bmr, build, health or water defaults to 0,
	 * while an absent fat or bw, or any non-numeric number, makes Float.valueOf or
	 * Integer.valueOf throw NumberFormatException.
	 */
	public static VipFat fromJSON(JSONObject jO){
		String id = jO.optString("id");
		long createTime = jO.optLong("createTime");
		String fat = jO.optString("fat");
		String bmi = jO.optString("bmi");
		String bmr = jO.optString("bmr");
		String build = jO.optString("build");
		String bw = jO.optString("bw");
		String health = jO.optString("health");
		String water = jO.optString("water");
		String customerId = jO.optString("customerId");
		long addTime = jO.optLong("addTime");
		String criterion = jO.optString("criterion");
		// The JSON key is "remark", the same name that getPropertyInfo gives the comment property.
		String comment = jO.optString("remark");
		
		VipFat neoVipFat = new VipFat();
		neoVipFat.setCreateTime(new Date(createTime));
		neoVipFat.setId(id);
		// If parsing fat or bw throws here, fromJSON stops before the remaining setters run and
		// returns no partial object.
		neoVipFat.setFat(Float.valueOf(fat));
		
		neoVipFat.setBw(Float.valueOf(bw));
		neoVipFat.setBmi(bmi == null || bmi.length() == 0 ? 0 : Float.valueOf(bmi));
		neoVipFat.setBmr(bmr == null || bmr.length() == 0 ? 0 : Integer.valueOf(bmr));
		neoVipFat.setBuild(build == null || build.length() == 0 ? 0 : Integer.valueOf(build));
		neoVipFat.setHealth(health == null || health.length() == 0 ? 0 : Integer.valueOf(health));
		neoVipFat.setWater(water == null || water.length() == 0 ? 0 : Integer.valueOf(water));
		neoVipFat.setCriterion(criterion);
		neoVipFat.setAddTime(new Date(addTime));
		neoVipFat.setCustomerId(customerId);
		neoVipFat.setComment(comment);
		return neoVipFat;
	}
	
	/**
	 * Builds one VipFat per element, in array order, through fromJSON. A bad fat or bw in any
	 * element makes the whole call throw, so no list is returned.
	 */
	public static List<VipFat> fromJSONArray(JSONArray arr){
		List<VipFat> fatList = new ArrayList<VipFat>();
		for(int i=0; i<arr.length(); i++){
			fatList.add(fromJSON(arr.optJSONObject(i)));
		}
		return fatList;
	}
	
	/**
	 * ksoap2 reads values by index, so each index must name the same field as the same index in
	 * getPropertyInfo. Float fields come back boxed as Float, matching the Float.class declared
	 * there. Any index outside 0 to 12 yields null.
	 */
	@Override
	public Object getProperty(int index) {
		Object property = null;
		switch(index){
		case 0:
			property = addTime;
			break;
		case 1:
			property = bmi;
			break;
		case 2:
			property = bmr;
			break;
		case 3:
			property = build;
			break;
		case 4:
			property = bw;
			break;
		case 5:
			property = createTime;
			break;
		case 6:
			property = customerId;
			break;
		case 7:
			property = fat;
			break;
		case 8:
			property = health;
			break;
		case 9:
			property = id;
			break;
		case 10:
			property = water;
			break;
		case 11:
			property = criterion;
			break;
		case 12:
			property = comment;
			break;
			
		}
		return property;
	}
	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo, because the
		// serializer walks indexes from 0 up to this count minus one.
		return 13;
	}
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = Date.class;
			info.name = "addTime";
			break;
		case 1:
			info.type = Float.class;
			info.name = "bmi";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "bmr";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "build";
			break;
		case 4:
			info.type = Float.class;
			info.name = "bw";
			break;
		case 5:
			info.type = Date.class;
			info.name = "createTime";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "customerId";
			break;
		case 7:
			info.type = Float.class;
			info.name = "fat";
			break;
		case 8:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "health";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "id";
			break;
		case 10:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "water";
			break;
		case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "criterion";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "remark";
			break;
		}
	}
	@Override
	public void setProperty(int index, Object value) {
		
	}
	
}
