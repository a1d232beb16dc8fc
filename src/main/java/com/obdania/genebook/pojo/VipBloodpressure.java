/*
 * Record with systolic, diastolic and pulse values, an isUnusual flag, statistics and a comment.
 * It is built from JSON, duplicated with copy and exposed to ksoap2 as KvmSerializable through
 * eight indexed properties. getProperty and getPropertyInfo share one index order, which differs
 * from the one in VipBloodSugar, so each class's two switches must be changed together.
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

public class VipBloodpressure implements Serializable,Cloneable,KvmSerializable {

	private static final long serialVersionUID = -5379311683149918005L;

	private String id;
	private String customerId;
	/**
	 * Defaults to the construction moment, but fromJSON always overwrites it with the JSON value.
	 */
	private Date createTime = new Date(System.currentTimeMillis());
	/**
	 * These are boxed Integers, so they are null on a new instance until set; fromJSON always sets
	 * them, using 0 when a key is missing.
	 */
	private Integer systolic;
	private Integer diastolic;
	private Integer pulse;
	private Integer isUnusual;
	private String statistics;
	private String comment;

	/**
	 * Makes a shallow Object.clone copy, so the copy shares the createTime Date with the source.
	 * On CloneNotSupportedException it prints the trace and returns null.
	 */
	public static VipBloodpressure copy(VipBloodpressure source) {
		VipBloodpressure target = null;
		try {
			target = (VipBloodpressure) source.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return target;
	}
	
	/**
	 * Reads id, createTime, the three readings, isUnusual and remark; customerId and statistics
	 * are not read, so they stay null. Missing numeric keys default to 0, so an absent createTime
	 * gives the epoch Date.
	 */
	public static VipBloodpressure fromJSON(JSONObject jsonObject) {
		String id = jsonObject.optString("id");
		long createTime = jsonObject.optLong("createTime");
		int systolic = jsonObject.optInt("systolic");
		int diastolic = jsonObject.optInt("diastolic");
		int pulse = jsonObject.optInt("pulse");
		int isUnusual = jsonObject.optInt("isUnusual");
		String remark = jsonObject.optString("remark");
		VipBloodpressure v = new VipBloodpressure();
		v.setId(id);
		v.setCreateTime(new Date(createTime));
		v.setSystolic(systolic);
		v.setDiastolic(diastolic);
		v.setPulse(pulse);
		v.setIsUnusual(isUnusual);
		v.setComment(remark);
		return v;
	}

	public static List<VipBloodpressure> fromJSONArray(JSONArray jsonArray) {
		List<VipBloodpressure> list = new ArrayList<VipBloodpressure>();
		for (int i = 0; i < jsonArray.length(); i++) {
			list.add(VipBloodpressure.fromJSON(jsonArray.optJSONObject(i)));
		}
		return list;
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

	public Integer getDiastolic() {
		return diastolic;
	}

	public String getId() {
		return id;
	}

	public void getImage(){
		
	}
	
	public Integer getIsUnusual() {
		return isUnusual;
	}

	/**
	 * Index order: 0 id, 1 customerId, 2 createTime, 3 systolic, 4 diastolic, 5 pulse, 6
	 * isUnusual, 7 comment. statistics has no index, and an out-of-range index returns null.
	 */
	@Override
	public Object getProperty(int which) {
		Object result = null;
		switch (which) {
		case 0:
			result = this.id;
			break;
		case 1:
			result = customerId;
			break;
		case 2:
			result = createTime;
			break;
		case 3:
			result = systolic;
			break;
		case 4:
			result = diastolic;
			break;
		case 5:
			result = pulse;
			break;
		case 6:
			result = isUnusual;
			break;
		case 7:
			result = comment;
			break;
		}
		return result;
	}

	@Override
	public int getPropertyCount() {
		return 8;
	}

	/**
	 * Must follow the index order of getProperty; an index outside 0 to 7 leaves info untouched.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "id";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "customerId";
			break;
		case 2:
			info.type = Date.class;
			info.name = "createTime";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "systolic";
			break;
		case 4:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "diastolic";
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "pulse";
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "isUnusual";
			break;
		// The comment field goes out under the name remark, matching the key fromJSON reads.
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "remark";
			break;
		}

	}

	public Integer getPulse() {
		return pulse;
	}

	public String getStatistics() {
		return statistics;
	}

	public Integer getSystolic() {
		return systolic;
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

	public void setDiastolic(Integer diastolic) {
		this.diastolic = diastolic;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsUnusual(Integer isUnusual) {
		this.isUnusual = isUnusual;
	}

	@Override
	public void setProperty(int arg0, Object arg1) {

	}

	public void setPulse(Integer pulse) {
		this.pulse = pulse;
	}

	public void setStatistics(String statistics) {
		this.statistics = statistics;
	}

	public void setSystolic(Integer systolic) {
		this.systolic = systolic;
	}

	/**
	 * Lists every field except comment.
	 */
	@Override
	public String toString() {
		return "VipBloodpressure [id=" + id + ", customerId=" + customerId
				+ ", createTime=" + createTime + ", systolic=" + systolic
				+ ", diastolic=" + diastolic + ", pulse=" + pulse
				+ ", isUnusual=" + isUnusual + ", statistics=" + statistics
				+ "]";
	}

}
