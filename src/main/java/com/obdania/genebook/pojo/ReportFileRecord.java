/*
 * Holds one report file entry linked to a visit through treatmentId, with the file and its icon
 * kept as strings, and exposes five indexed properties to ksoap2 through KvmSerializable.
 * getProperty and getPropertyInfo must map the same index to the same field, and getPropertyCount
 * must match their case count.
 */
package com.obdania.genebook.pojo;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class ReportFileRecord implements KvmSerializable {
	private String id;						// 数据ID
	private String treatmentId;		//	所属就诊ID
	private String reportFile;          //  检查报告
	private String reportIcon;    //  图标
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

	public String getTreatmentId() {
		return treatmentId;
	}

	public void setTreatmentId(String treatmentId) {
		this.treatmentId = treatmentId;
	}

  public Date getCreateTime() {
    return createTime;
  }

  public void setReportFile(String reportFile) {
    this.reportFile = reportFile;
  }

  public String getReportFile() {
    return reportFile;
  }

  public void setReportIcon(String reportIcon) {
    this.reportIcon = reportIcon;
  }

  public String getReportIcon() {
    return reportIcon;
  }

	/**
	 * Indexes 0 to 4 follow the property names alphabetically (createTime, id, reportFile,
	 * reportIcon, treatmentId); any other index returns null.
	 */
	@Override
	public Object getProperty(int arg0) {
		Object obj = null;
		switch (arg0) {
		case 0:
			obj = this.createTime;
			break;
		case 1:
			obj = this.id;
			break;
		case 2:
			obj = this.reportFile;
			break;		
		case 3:
			obj = this.reportIcon;
			break;
		case 4:
		  obj = this.treatmentId;
		  break;
		default:
			break;
		}
		return obj;
	}

	@Override
	public int getPropertyCount() {
		return 5;
	}

	/**
	 * Only createTime is typed as Date; the other four are declared as strings. An index outside 0
	 * to 4 leaves the PropertyInfo as it was passed in.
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
			arg2.name = "id";
			break;
		case 2:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "reportFile";
			break;
		case 3:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "reportIcon";
			break;
		case 4:
		  arg2.type = PropertyInfo.STRING_CLASS;
		  arg2.name = "treatmentId";
		  break;
		default:
			break;
		}
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
	}
}
