/*
 * Holds one blood-oxygen record for a customer (spo, pulse, cubage and related values), built from
 * a net.sf.json object by fromJSON or fromJSONArray. It is exposed to ksoap2 as ten indexed
 * properties through getPropertyCount, getPropertyInfo and getProperty. Unlike VipFat, its fields
 * start as null or zero, with no time stamp. copy makes a shallow clone that shares the two Date
 * objects with its source.
 */
package com.obdania.genebook.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * 血氧仪的模型类
 * 
 * 
 */
public class VipOxygen implements Serializable, Cloneable, KvmSerializable {

	private static final long serialVersionUID = 5659503874596493939L;
	
	private String id;// 用户ID
	private String customerId;// 用户客户号
	private Date createTime;// 创建时间
	private int spo;// 血氧
	private int pulse;// 脉率
	/**
	 * Sent as SOAP property 1 but never set by fromJSON, so it stays 0 on parsed records.
	 */
	private int bagGraph;// 血氧波形图
	private int cubage;// 血氧含量
	private Date addTime;// 采集时间
	private String criterion;//参考值
	/**
	 * Not read by fromJSON and not among the SOAP properties; only setStatistics and toString use
	 * it.
	 */
	private String statistics;//是否是晨脉图数据
	private String comment;
	
	public Date getAddTime() {
		return addTime;
	}
	public int getBagGraph() {
		return bagGraph;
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
	public int getCubage() {
		return cubage;
	}
	public String getCustomerId() {
		return customerId;
	}
	
	public String getId() {
		return id;
	}
	public int getPulse() {
		return pulse;
	}
	public int getSpo() {
		return spo;
	}
	public String getStatistics() {
		return statistics;
	}
	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}
	public void setBagGraph(int bagGraph) {
		this.bagGraph = bagGraph;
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
	public void setCubage(int cubage) {
		this.cubage = cubage;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	public void setPulse(int pulse) {
		this.pulse = pulse;
	}
	public void setSpo(int spo) {
		this.spo = spo;
	}
	public void setStatistics(String statistics) {
		this.statistics = statistics;
	}
	/**
	 * Includes statistics but leaves out criterion and comment.
	 */
	@Override
	public String toString() {
		return "VipOxygen [id=" + id + ", customerId=" + customerId + ", createTime=" + createTime + ", "
				+ "spo=" + spo + ", pulse=" + pulse + ", bagGraph=" + bagGraph + ", cubage=" + cubage
				+ ", addTime=" + addTime +", statistics=" +statistics+"]";
	}
	
	public static VipOxygen copy(VipOxygen vipOxygen){
		VipOxygen neoVipOxygen = null;
		try {
			neoVipOxygen = (VipOxygen) vipOxygen.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return neoVipOxygen;
		
	}
	
	/**
	 * optInt and optLong give 0 when a key is missing or its value cannot be converted, so unlike
	 * VipFat.fromJSON this does not fail on bad numbers. A missing createTime or addTime therefore
	 * becomes the epoch. bagGraph and statistics keep their defaults, and the "remark" key fills
	 * comment.
	 */
	public static VipOxygen fromJSON(JSONObject jO){
		long createTime = jO.optLong("createTime");
		long addTime = jO.optLong("addTime");
		int cubage = jO.optInt("cubage"); 
		int pulse = jO.optInt("pulse"); 
		int spo = jO.optInt("spo");
		String customerId = jO.optString("customerId");
		String id = jO.optString("id");
		String criterion = jO.optString("criterion");
		String comment = jO.optString("remark");
		
		VipOxygen neoOxygen = new VipOxygen();
		neoOxygen.setCubage(cubage);
		neoOxygen.setId(id);
		neoOxygen.setPulse(pulse);
		neoOxygen.setCustomerId(customerId);
		neoOxygen.setSpo(spo);
		neoOxygen.setCriterion(criterion);
		neoOxygen.setComment(comment);
		
		neoOxygen.setCreateTime(new Date(createTime));
		neoOxygen.setAddTime(new Date(addTime));
		
		return neoOxygen;
	}
	
	/**
	 * Converts each element with fromJSON, keeping array order; an empty array gives an empty
	 * list.
	 */
	public static List<VipOxygen> fromJSONArray(JSONArray arr){
		List<VipOxygen> oxygenList = new ArrayList<VipOxygen>();
		for(int i=0; i<arr.length(); i++){
			oxygenList.add(fromJSON(arr.optJSONObject(i)));
		}
		return oxygenList;
	}
	
	/**
	 * Index order must match getPropertyInfo, and int fields come back boxed as Integer. Any index
	 * other than 0 to 9 returns null.
	 */
	@Override
	public Object getProperty(int index) {
		Object property = null;
		switch(index){
		case 0:
			property = addTime;
			break;
		case 1:
			property = bagGraph;
			break;
		case 2:
			property = createTime;
			break;
		case 3:
			property = cubage;
			break;
		case 4:
			property = customerId;
			break;
		case 5:
			property = id;
			break;
		case 6:
			property = pulse;
			break;
		case 7:
			property = spo;
			break;
		case 8:
			property = criterion;
			break;
		case 9:
			property = comment;
			break;
		}
		
		return property;
	}
	@Override
	public int getPropertyCount() {
		// Ten entries with indexes 0 to 9; statistics is not among them.
		return 10;
	}
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = Date.class;
			info.name = "addTime";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "bagGraph";
			break;
		case 2:
			info.type = Date.class;
			info.name = "createTime";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "cubage";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "customerId";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "id";
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "pulse";
			break;
		case 7:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "spo";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "criterion";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "remark";
			break;
			
		}
		
	}
	@Override
	public void setProperty(int index, Object value) {
		
		
	}
}
