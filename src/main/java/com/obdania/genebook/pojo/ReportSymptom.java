/*
 * Holds one symptom entry for a customer, with parts and symptom-flag strings, and exposes it to
 * ksoap2 through five indexed KvmSerializable properties.
 */
package com.obdania.genebook.pojo;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class ReportSymptom implements KvmSerializable {
	private String id;						// 数据ID
	private String customerId;		//	所属客户ID
	private String parts;
	private String symptomFlag;  //  症状标识
	private Date createTime;       //  创建时间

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

	public Date getCreateTime() {
		return createTime;
	}

	public void setParts(String parts) {
		this.parts = parts;
	}

	public String getParts() {
		return parts;
	}

  public void setSymptomFlag(String symptomFlag) {
    this.symptomFlag = symptomFlag;
  }

  public String getSymptomFlag() {
    return symptomFlag;
  }

	/**
	 * Index order is createTime, customerId, id, parts, symptomFlag, alphabetical by name, and
	 * must match getPropertyInfo case for case; an unknown index returns null.
	 */
	@Override
	public Object getProperty(int arg0) {
		Object obj = null;
		switch (arg0) {
		case 0:
			obj = this.createTime;
			break;
		case 1:
			obj = this.customerId;
			break;
		case 2:
			obj = this.id;
			break;		
		case 3:
			obj = this.parts;
			break;
    case 4:
      obj = this.symptomFlag;
      break;
		default:
			break;
		}
		return obj;
	}

	/**
	 * Kept equal to the five cases in getProperty and getPropertyInfo, since ksoap2 asks for each
	 * index below this count.
	 */
	@Override
	public int getPropertyCount() {
		return 5;
	}

	/**
	 * Sets name and type for the index: createTime is the only Date and the rest are strings,
	 * while an index outside 0 to 4 changes nothing.
	 */
	@SuppressWarnings({ "rawtypes" })
	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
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
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "parts";
			break;
		case 4:
		  arg2.type = PropertyInfo.STRING_CLASS;
		  arg2.name = "symptomFlag";
		  break;
		default:
			break;
		}
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
	}
}
