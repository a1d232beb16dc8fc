/*
 * Holds a charge record and exposes it to ksoap2 serialization through KvmSerializable.
 * getPropertyCount, getProperty and getPropertyInfo share one index order (0 chargePerson, 1
 * createTime, 2 customerId, 3 id, 4 remark), which ksoap2 reads by index up to the count. A change
 * to any one of the three must be mirrored in the other two. extraInfo and updateTime are
 * reachable only through their accessors and are not among the serialized properties.
 */
package com.obdania.genebook.pojo;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * 本类代表主诊医生关系
 */
public class ChargeRecord implements KvmSerializable {
	private String id;
	private String customerId;
	private String chargePerson;
	private String remark;
	private String extraInfo;
	private Date updateTime;
	private Date createTime;

	public ChargeRecord() {

	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setChargePerson(String chargePerson) {
		this.chargePerson = chargePerson;
	}

	public String getChargePerson() {
		return chargePerson;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	@Override
	public Object getProperty(int arg0) {
		// Any index outside 0 to 4 falls through to the null return.
		switch (arg0) {
		case 0:
			return chargePerson;
		case 1:
			return createTime;
		case 2:
			return customerId;
		case 3:
			return id;
		case 4:
			return remark;
		default:
			break;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo. A higher count would
		// yield null values whose property info is left unfilled.
		return 5;
	}

	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		// The name set for each index labels that value in the serialized form, so it must stay
		// paired with the same index in getProperty.
		switch (arg0) {
		case 0:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "chargePerson";
			break;
		case 1:
			arg2.type = Date.class;
			arg2.name = "createTime";
			break;
		case 2:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "customerId";
			break;
		case 3:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "id";
			break;
		case 4:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "remark";
			break;

		default:
			break;
		}
	}

	/**
	 * Property writes are ignored, so values reach the fields only through the named setters.
	 */
	@Override
	public void setProperty(int arg0, Object arg1) {
	}

}
