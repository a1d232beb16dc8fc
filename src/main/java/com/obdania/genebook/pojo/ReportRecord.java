/*
 * Holds a report record (metaId, report file, thumbnail and createTime) and serializes it through
 * ksoap2 KvmSerializable as five indexed properties: 0 createTime, 1 metaId, 2 id, 3 reportFile, 4
 * reportIcon. The same order must hold in getProperty and getPropertyInfo. hashCode depends on id
 * alone while equals is inherited, so equality stays by reference.
 */
package com.obdania.genebook.pojo;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * 体检报告表
 */
@SuppressWarnings("unused")
public class ReportRecord implements KvmSerializable {

	private String id;
	private String metaId;
	// 报告文件
	private String reportFile;
	// 缩略图
	private String reportIcon;
	private Date createTime;

	public ReportRecord() {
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

	public String getMetaId() {
		return metaId;
	}

	public void setMetaId(String metaId) {
		this.metaId = metaId;
	}

	public String getReportFile() {
		return reportFile;
	}

	public void setReportFile(String reportFile) {
		this.reportFile = reportFile;
	}

	public String getReportIcon() {
		return reportIcon;
	}

	public void setReportIcon(String reportIcon) {
		this.reportIcon = reportIcon;
	}

	public Date getCreateTime() {
		return createTime;
	}

	@Override
	public Object getProperty(int arg0) {
		switch (arg0) {
		case 0:
			return createTime;
		case 1:
			return metaId;
		case 2:
			return id;
		case 3:
			return reportFile;
		case 4:
			return reportIcon;
		default:
			break;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 5;
	}

	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		// There is no default case, so an index outside 0 to 4 leaves arg2 unchanged.
		switch (arg0) {
		case 0:
			arg2.type = Date.class;
			arg2.name = "createTime";
			break;
		case 1:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "metaId";
			break;
		case 2:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "id";
			break;
		case 3:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "reportFile";
			break;
		case 4:
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "reportIcon";
			break;
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null id yields 31; otherwise the result is 31 plus the id's String hash.
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	/**
	 * Property writes are ignored; fields change only through the named setters.
	 */
	@Override
	public void setProperty(int arg0, Object arg1) {
	}
}
