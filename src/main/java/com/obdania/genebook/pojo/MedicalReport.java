/*
 * Holds one medical visit record (hospital, department, doctor, visit time, report and icon bytes,
 * timestamps) and exposes it to ksoap2 through the KvmSerializable interface. getPropertyCount,
 * getProperty and getPropertyInfo together describe the same ten indexed properties, which ksoap2
 * walks by index when it serializes the object. In the shown code the fields are filled only
 * through the ordinary setters.
 */
package com.obdania.genebook.pojo;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class MedicalReport implements KvmSerializable {
	private String id;						// 数据ID
	private String customerId;		//	所属客户ID
	private String hospital;			//	病院
	private String department;		//	科室
	private String doctor;        // 医师
	private String mark;
	private Date treatmentTime; //  就诊时间
	private byte[] report;          //  检查报告
	private byte[] reportIcon;    //  图标
	private Date createTime;       //  创建时间
	private String remark;        // 补充文字注释

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTreatmentTime(Date treatmentTime) {
		this.treatmentTime = treatmentTime;
	}

	public void setReport(byte[] report) {
		this.report = report;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

  public void setCreateTime(Date createTime) {
    this.createTime = createTime;
  }

	public void setReportIcon(byte[] reportIcon) {
		this.reportIcon = reportIcon;
	}

	public String getHospital() {
		return hospital;
	}

	public void setHospital(String hospital) {
		this.hospital = hospital;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getDoctor() {
		return doctor;
	}

	public void setDoctor(String doctor) {
		this.doctor = doctor;
	}

	public String getMark() {
		// Returns an empty string in place of null, whereas getProperty(6) hands out the raw
		// field, which may still be null.
		return mark == null ? "" : mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public Date getTreatmentTime() {
		return treatmentTime;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Indexes 0 to 9 follow the property names in alphabetical order and must stay aligned with
	 * getPropertyInfo, where the same index names the same field; any other index yields null.
	 * remark has no index, so it is not part of the property set ksoap2 sees.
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
			obj = this.department;
			break;		
		case 3:
			obj = this.doctor;
			break;
		case 4:
		  obj = this.hospital;
		  break;
		case 5:
		  obj = this.id;
		  break;
		case 6:
		  obj = this.mark;
      break;
		case 7:
		  obj = this.report;
		  break;
		case 8:
		  obj = this.reportIcon;
		  break;
		case 9:
		  obj = this.treatmentTime;
		  break;
		default:
			break;
		}
		return obj;
	}

	/**
	 * Must equal the number of cases handled in getProperty and getPropertyInfo; adding a field
	 * means updating all three together.
	 */
	@Override
	public int getPropertyCount() {
		return 10;
	}

	/**
	 * Fills the supplied PropertyInfo with the name and type for the given index, and leaves it
	 * untouched for an index outside 0 to 9.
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
			arg2.name = "department";
			break;
		case 3:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "doctor";
			break;
		case 4:
		  arg2.type = PropertyInfo.STRING_CLASS;
		  arg2.name = "hospital";
		  break;
		case 5:
		  arg2.type = PropertyInfo.STRING_CLASS;
		  arg2.name = "id";
		  break;
		case 6:
		  arg2.type = PropertyInfo.STRING_CLASS;
		  arg2.name = "mark";
		  break;
		case 7:
		  arg2.type = PropertyInfo.STRING_CLASS;
		  arg2.name = "report";
		  break;
		case 8:
		  arg2.type = PropertyInfo.STRING_CLASS;
		  arg2.name = "reportIcon";
		  break;
		case 9:
		  arg2.type = Date.class;
		  arg2.name = "treatmentTime";
		  break;
		default:
			break;
		}
	}

	public byte[] getReport() {
		return report;
	}

	public byte[] getReportIcon() {
		return reportIcon;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public String getRemark() {
		return remark;
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
	}
}
