/*
 * Holds one lipid record of a customer, with four float readings, a remark and an unusual flag,
 * and moves it between JSON, a shallow copy and the ksoap2 KvmSerializable form. fromJSONArray
 * calls fromJSON for each element. The ksoap2 side exposes the nine fields by index 0 to 8, so
 * getProperty, getPropertyInfo and getPropertyCount must change together.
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

public class Lipids implements Serializable,Cloneable,KvmSerializable{

	private static final long serialVersionUID = -7112438979324052737L;
	
	private String id;
	private String customerId;
	private Date createTime;
	private float lipidsValue;
	private float triglyceride;
	private float hdl;
	private float ldl;
	private String comment;
	
	/**
	 * Starts at 0, so a record built with new returns a non-null Integer from getIsUnusual and
	 * from property index 3.
	 */
	private Integer isUnusual =0;
	
	/**
	 * Makes a shallow clone through Object.clone: the copy shares the same Date and strings with
	 * obj, so mutating the Date of one shows in the other. A null obj throws NullPointerException,
	 * and the null result appears only if clone throws.
	 */
	public static Lipids copy(Lipids obj){
		Lipids result;
		try {
			result = (Lipids)obj.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}
	
	/**
	 * Builds a record from one JSON object; a missing createTime becomes 0, the epoch. optString
	 * returns "" for a missing key, so a missing number key becomes 0.
	 */
	public static Lipids fromJSON(JSONObject json){
		String id = json.optString("id");
		long createTime = json.optLong("createTime");
		String isUnusual = json.optString("isUnusual");
		String customerId = json.optString("customerId");
		String lipidsValue = json.optString("lipidsValue");
		String ldl = json.optString("ldl");
		String hdl = json.optString("hdl");
		String triglyceride = json.optString("triglyceride");
		String remark = json.optString("remark");
		
		Lipids lipids = new Lipids();
		lipids.setCreateTime(new Date(createTime));
		lipids.setId(id);
		// Integer.valueOf and Float.valueOf throw NumberFormatException for text such as "n/a",
		// and that exception escapes fromJSON. "1" gives 1 and "5.2" gives 5.2f.
		lipids.setIsUnusual(isUnusual.length()==0?0:Integer.valueOf(isUnusual));
		lipids.setLipidsValue(lipidsValue.length()==0?0:Float.valueOf(lipidsValue));
		lipids.setCustomerId(customerId);
		lipids.setLdl(ldl.length()==0?0:Float.valueOf(ldl));
		lipids.setHdl(hdl.length()==0?0:Float.valueOf(hdl));
		lipids.setTriglyceride(triglyceride.length()==0?0:Float.valueOf(triglyceride));
		// The JSON key remark maps to the comment field, and getPropertyInfo names it remark
		// again.
		lipids.setComment(remark);
		
		return lipids;
	}
	
	/**
	 * Converts each element in array order, and an empty array gives an empty list. fromJSON reads
	 * from its argument at once, so a null element stops the loop with a NullPointerException and
	 * no partial list is returned.
	 */
	public static List<Lipids> fromJSONArray(JSONArray jsonArray){
		List<Lipids> dataList = new ArrayList<Lipids>();
		
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.optJSONObject(i);
			Lipids lipids = Lipids.fromJSON(json);
			dataList.add(lipids);
		}
		
		return dataList;
	}

	
	public String getComment() {
		return comment;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public String getCustomerId() {
		return customerId;
	}
	
	public float getHdl() {
		return hdl;
	}
	public String getId() {
		return id;
	}
	public Integer getIsUnusual() {
		return isUnusual;
	}
	public float getLdl() {
		return ldl;
	}
	public float getLipidsValue() {
		return lipidsValue;
	}
	
	@Override
	public Object getProperty(int arg0) {
		// Returns the field for each index, with the floats autoboxed to Float. Any index outside
		// 0 to 8 returns null.
		switch (arg0) {
		case 0:
			return createTime;
		case 1:
			return customerId;
		case 2:
			return id;
		case 3:
			return isUnusual;
		case 4:
			return lipidsValue;
		case 5:
			return hdl;
		case 6:
			return ldl;
		case 7:
			return triglyceride;
		case 8:
			return comment;
		default:
			break;
		}
		return null;
	}
	@Override
	public int getPropertyCount() {
		return 9;
	}
	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		// Sets only the type and name on the supplied PropertyInfo and ignores the hashtable. An
		// index outside 0 to 8 leaves the PropertyInfo unchanged.
		switch (arg0) {
		case 0:
			arg2.type = Date.class;
			arg2.name = "createTime";
			break;
		case 1:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "customerId";
			break;
		case 2:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "id";
			break;
		case 3:
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = "isUnusual";
			break;
		case 4:
			arg2.type = Float.class;
			arg2.name = "lipidsValue";
			break;
		case 5:
			arg2.type = Float.class;
			arg2.name = "hdl";
			break;
		case 6:
			arg2.type = Float.class;
			arg2.name = "ldl";
			break;
		case 7:
			arg2.type = Float.class;
			arg2.name = "triglyceride";
			break;
		case 8:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "remark";
			break;
		default:
			break;
		}
	}
	public float getTriglyceride() {
		return triglyceride;
	}
	
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public void setHdl(float hdl) {
		this.hdl = hdl;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsUnusual(Integer isUnusual) {
		this.isUnusual = isUnusual;
	}
	public void setLdl(float ldl) {
		this.ldl = ldl;
	}
	public void setLipidsValue(float lipidsValue) {
		this.lipidsValue = lipidsValue;
	}
	
	@Override
	public void setProperty(int arg0, Object arg1) {
		
	}
	public void setTriglyceride(float triglyceride) {
		this.triglyceride = triglyceride;
	}
	
	
	
}
